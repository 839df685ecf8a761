/*
 * Builds one ChallengeRow for every challenge in state.challenges.all, for the Scene base to list.
 * The rows keep that list's id order, so within each group the lower rank, with its smaller
 * target, comes first.
 */
package me.pou8.app.achievements;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.challenge.Challenge;
import me.pou8.app.challenge.ChallengeRow;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.growth.GameState;

/**
 * The pet's achievements, opened from the info screen: every challenge with its state, each
 * game's and food goal's together.
 */
public class AchievementsScreen extends Scene {

	public AchievementsScreen(App app, GameState state, AppView view, Dialog2 parent, int page) {
		super(app, state, view, parent, true, App.getStringById(R.string.achievements));
	}

	@Override
	protected ArrayList createItems() {
		ArrayList rows = new ArrayList();
		for (Challenge challenge : state.challenges.all) {
			rows.add(new ChallengeRow(this, challenge));
		}
		return rows;
	}
}
