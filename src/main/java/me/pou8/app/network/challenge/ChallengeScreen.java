package me.pou8.app.network.challenge;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.growth.GameState;
import me.pou8.app.network.ListItem;
import me.pou8.app.network.PlayerSelectListener;

/**
 * The player's friends and opponents, opened from the info screen. Its rows come with the online
 * games, which are not in the build yet; until then it is the titled screen with its back button.
 */
public class ChallengeScreen extends Scene {

	public ChallengeScreen(App app, GameState state, AppView view, Scene parent, ListItem account, boolean friends,
			PlayerSelectListener listener) {
		super(app, state, view, parent, true, App.getStringById(R.string.friends));
	}

	@Override
	protected ArrayList createItems() {
		return new ArrayList();
	}
}
