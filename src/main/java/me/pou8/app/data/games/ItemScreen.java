/*
 * Builds the games menu and sends a tap to the right place: an online game opens as a dialog over
 * the current view, and any other game starts through App.showGameView.
 */
package me.pou8.app.data.games;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.screen.MenuItem;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.growth.GameState;
import me.pou8.app.model.game.Game;

/**
 * The games list: a row for each game of GameInfo.GAMES; a row opens its game with its intro.
 */
public class ItemScreen extends Scene {

	/**
	 * The last argument is not read; every caller gives null.
	 */
	public ItemScreen(App app, GameState state, AppView view, Dialog2 parent, Object unused) {
		super(app, state, view, parent, true, App.getStringById(R.string.games));
	}

	@Override
	protected ArrayList createItems() {
		// One row per entry, in the order of GameInfo.GAMES, so a new entry there shows up here
		// with no change.
		ArrayList items = new ArrayList();
		for (GameInfo info : GameInfo.GAMES) {
			items.add(new GameRow(this, info));
		}
		return items;
	}

	/** A game's row. */
	static class GameRow extends MenuItem {
		private final GameInfo info;

		GameRow(Scene scene, GameInfo info) {
			super(scene, null, info.getName());
			this.info = info;
		}

		@Override
		public void onClick(float x, float y) {
			app.soundPlayer.play(Sfx.CLICK);
			// A game against another account has no view of its own: its intro shows over this one
			Game game = state.games.find(info.getId());
			if (info.isOnline()) {
				// The null result is what makes create show the game's intro rather than the
				// result of a round.
				view.showDialog(info.create(app, state, view, game, null));
			} else {
				app.showGameView(game, state);
			}
		}
	}
}
