package me.pou8.app.challenge;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.growth.GameState;

/**
 * The challenges of one game; the challenges issue writes it. Here, the smallest form that the
 * game-over dialog compiles against: an empty panel that back leaves.
 */
public class ChallengeDialog extends Dialog2 {
	public ChallengeDialog(App app, GameState state, AppView view, Dialog2 parent, int gameType) {
		super(app, state, view, parent, true);
	}
}
