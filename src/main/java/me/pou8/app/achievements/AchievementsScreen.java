package me.pou8.app.achievements;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.growth.GameState;

/**
 * The pet's achievements, opened from the info screen. Its rows come with the challenges, which
 * are not in the build yet; until then it is the titled screen with its back button.
 */
public class AchievementsScreen extends Scene {

	public AchievementsScreen(App app, GameState state, AppView view, Dialog2 parent, int page) {
		super(app, state, view, parent, true, App.getStringById(R.string.achievements));
	}

	@Override
	protected ArrayList createItems() {
		return new ArrayList();
	}
}
