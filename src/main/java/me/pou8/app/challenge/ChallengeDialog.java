/*
 * Lists one ChallengeRow for each challenge that state.challenges.getForGame returns for gameType,
 * so only that type's goals show, in id order, lowest rank first.
 */
package me.pou8.app.challenge;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.growth.GameState;

/**
 * The challenges of one game, each with its progress and reward.
 */
public class ChallengeDialog extends Scene {
	/**
	 * Compared with Challenge.group; a type that no goal has gives an empty list.
	 */
	private final int gameType;

	public ChallengeDialog(App app, GameState state, AppView view, Dialog2 parent, int gameType) {
		super(app, state, view, parent, true, App.getStringById(R.string.challenges));
		this.gameType = gameType;
	}

	@Override
	protected ArrayList createItems() {
		ArrayList rows = new ArrayList();
		for (Challenge challenge : state.challenges.getForGame(gameType)) {
			rows.add(new ChallengeRow(this, challenge));
		}
		return rows;
	}
}
