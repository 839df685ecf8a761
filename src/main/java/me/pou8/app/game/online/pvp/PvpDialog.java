package me.pou8.app.game.online.pvp;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.growth.GameState;
import me.pou8.app.model.game.Game;

/**
 * Challenging a player to a game; the issue of games played together writes it. Here, the smallest
 * form that the game-over dialog compiles against: an empty panel that back leaves.
 */
public class PvpDialog extends Dialog2 {
	public PvpDialog(App app, GameState state, AppView view, Dialog2 parent, Game game) {
		super(app, state, view, parent, true);
	}
}
