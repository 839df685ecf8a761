/*
 * Only narrows the play button to 260 scaled units. Everything else comes from GameOverView.
 */
package me.pou8.app.game.online.pvp;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.game.GameOverView;
import me.pou8.app.game.ResultInfo;
import me.pou8.app.growth.GameState;
import me.pou8.app.model.game.Game;

/**
 * The main screen of a game that can be played together: its play button leaves room on its
 * right for the icon that opens PvpDialog.
 */
public class PvpGameOverView extends GameOverView {

	public PvpGameOverView(App app, GameState state, AppView view, Game game, ResultInfo result) {
		super(app, state, view, game, result);
	}

	@Override
	protected float getPlayButtonWidth() {
		return 260 * scale;
	}
}
