/*
 * Shows a game's top scores as a list of rows. The constructor asks the session for the game's
 * "all" table. When the callback delivers the users, it appends them and rebuilds the scene inside
 * the view's lock. createItems then numbers the rows from 1 in the order received, and the local
 * player's row gets its own colour.
 */
package me.pou8.app.game.scores;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.engine.screen.MenuItem;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.growth.GameState;
import me.pou8.app.model.game.Game;
import me.pou8.app.network.ListItem;

/**
 * The top scores of a game, as the server lists them (the player's own row stands out).
 */
public class ScoresDialog extends Scene {
	private final ArrayList players = new ArrayList();

	public ScoresDialog(App app, GameState state, AppView view, Dialog2 parent, Game game) {
		super(app, state, view, parent, true, App.getStringById(R.string.scores));
		app.session.fetchTopScores(game.getId(), "all", (users, next) -> {
			// Holding the view's lock keeps the append and the rebuild together against other code
			// that locks the same view.
			synchronized (view) {
				players.addAll(users);
				rebuild();
			}
		});
	}

	@Override
	protected ArrayList createItems() {
		ArrayList rows = new ArrayList();
		for (int i = 0; i < players.size(); i++) {
			// Places start at 1, so the first user received shows as "1. name   score".
			rows.add(new ScoreRow(this, i + 1, (ListItem) players.get(i)));
		}
		return rows;
	}

	/** A place in the table: the place, the player's name and score. */
	public static class ScoreRow extends MenuItem {
		public final ListItem player;

		ScoreRow(Scene scene, int place, ListItem player) {
			super(scene, null, place + ". " + player.name + "   " + player.score);
			this.player = player;
			if (player.local) {
				color = 0xFFFFE082;
			}
		}
	}
}
