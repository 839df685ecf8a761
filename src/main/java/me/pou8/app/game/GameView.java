package me.pou8.app.game;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.data.games.GameInfo;
import me.pou8.app.growth.GameState;
import me.pou8.app.model.game.Game;

/**
 * The view that runs one game: start shows the game's intro (its main screen with no result) over
 * the first round; the round runs while no screen is shown over it, back pauses it with the pause
 * menu, and when it ends, endRound shows the main screen with the result. Subclasses build a round
 * in startRound and run it in onUpdate and onDraw.
 */
public abstract class GameView extends AppView {

	/** The pet that plays. */
	public GameState parentView;
	/** The game's saved record. */
	public Game gameData;
	/** What the game is; it makes the game's screens. */
	public GameInfo screens;
	/** Whether a round runs. */
	public boolean active;

	public GameView(App app, GameState state, Game game) {
		super(app, state);
		parentView = state;
		gameData = game;
		screens = game.getInfo();
	}

	/**
	 * Builds the first round and shows the intro over it.
	 */
	public void start() {
		startRound();
		showDialog(screens.create(app, state, this, gameData, null));
	}

	/** Builds a new round. */
	protected abstract void startRound();

	/** Whether the game is played with other devices. */
	public boolean isOnline() {
		return false;
	}

	/** Whether this device hosts the online game alone. */
	public boolean isHostOnly() {
		return false;
	}

	/**
	 * Starts a new round and closes the screen over it.
	 */
	public void restartGame() {
		closeDialog();
		startRound();
		active = true;
		gameData.playCounter.increment();
	}

	/**
	 * Ends the round and shows its result.
	 */
	protected void endRound(ResultInfo result) {
		active = false;
		showDialog(screens.create(app, state, this, gameData, result));
	}

	/**
	 * Shows the pause menu.
	 */
	public void pause() {
		showDialog(new GameMenu(app, state, this));
	}

	/**
	 * Leaves the game for the pet's home.
	 */
	public void quitGame() {
		closeDialog();
		app.openSectionForCallback(state.homeSection(), state, null);
	}

	/** Leaves the online game's room; played alone, the game is left. */
	public void leaveRoom() {
		quitGame();
	}

	/**
	 * The round runs only while no screen is shown over it; once a screen that ended it is closed, a
	 * new one starts.
	 */
	@Override
	protected void onUpdate(double epochSeconds) {
		if (dialog == null) {
			if (!active) {
				restartGame();
			}
			step();
		}
	}

	/** One step of the round, a sixtieth of a second. */
	protected abstract void step();

	/**
	 * The view is gone: the screen over it goes for good too, so that a result is still counted.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (dialog != null) {
			closeDialog();
		}
	}
}
