package me.pou8.app.game.scores;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.growth.GameState;
import me.pou8.app.model.game.Game;

/**
 * The top scores of a game; the score tables issue writes it. Here, the smallest form that the
 * game-over dialog compiles against: an empty panel that back leaves.
 */
public class ScoresDialog extends Dialog2 {
	public ScoresDialog(App app, GameState state, AppView view, Dialog2 parent, Game game) {
		super(app, state, view, parent, true);
	}
}
