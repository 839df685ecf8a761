/*
 * Runs a game's rounds around the dialog that AppView shows over it, with the active flag and the
 * dialog field together deciding each tick. onUpdate steps only while no dialog is shown and
 * restarts when no round is active, so closing the intro or a result is what starts play. Online
 * play adds a room and the players list, which startGame fills with the host first; setRoom must
 * run before startGame, since startGame uses the room.
 */
package me.pou8.app.game;

import java.util.ArrayList;

import org.json.JSONObject;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.data.games.GameInfo;
import me.pou8.app.game.multiplayer.BaseGame;
import me.pou8.app.game.multiplayer.BaseGameObject;
import me.pou8.app.game.room.Room;
import me.pou8.app.network.peer.GameEvent;
import me.pou8.app.growth.GameState;
import me.pou8.app.model.game.Game;

/**
 * The view that runs one game: start shows the game's intro (its main screen with no result) over
 * the first round; the round runs while no screen is shown over it, back pauses it with the pause
 * menu, and when it ends, endRound shows the main screen with the result. Subclasses build a round
 * in startRound and run it in onUpdate and onDraw.
 */
public abstract class GameView extends AppView {

	/** The game's saved record. */
	public Game gameData;
	/** What the game is; it makes the game's screens. */
	public GameInfo gameInfo;
	/** Whether a round runs. */
	public boolean active;
	/** The room of the game played together, or null. */
	public Room room;
	/** The players of a round played together, the host first. */
	protected final ArrayList<GameEvent> players = new ArrayList<GameEvent>();

	public GameView(App app, GameState state, Game game) {
		super(app, state);
		gameData = game;
		gameInfo = game.getInfo();
	}

	/**
	 * Builds the first round and shows the intro over it.
	 */
	public void start() {
		// active stays false here. Once the intro closes, onUpdate calls restartGame, so the first
		// round played is a fresh one built by newRound, which also counts the play.
		startRound();
		showDialog(gameInfo.create(app, state, this, gameData, null));
	}

	/** Builds a new round. */
	protected abstract void startRound();

	/**
	 * The game is played in the room: the messages that drop a player or end the game are heard
	 * (324 this player was removed, 341 a player left, 342 the host left the game).
	 */
	public void setRoom(Room room) {
		this.room = room;
		app.network.register(324, new RemovedFromGameHandler(this, this));
		app.network.register(341, new PlayerLeaveHandler(this, this));
		app.network.register(342, new PlayerLeftHandler(this, this));
	}

	/** Whether the game is played with other devices: its room has started and is still open. */
	public boolean isOnline() {
		// A room whose network has closed counts as offline, so restartGame then starts a local
		// round instead of showing the room.
		return room != null && room.started && app.network.isOpen();
	}

	/** Whether this device hosts the online game alone. */
	public boolean isHostOnly() {
		return isOnline() && room.isHost() && room.players.isEmpty();
	}

	/**
	 * The room's round starts with the host and the players; on a player's device, losing the
	 * host's connection ends the game.
	 */
	public void startGame(BaseGame game, BaseGameObject host, ArrayList others, JSONObject data) {
		room.started = true;
		players.clear();
		players.add(host);
		players.addAll(others);
		// Only a device whose host is remote watches the host's connection; on the host's own
		// device the host entry is local.
		if (!host.local) {
			host.connection.listener = new ConnectionLostHandler(this, this);
		}
		newRound();
	}

	/** The player of the round with that id, or null. */
	public GameEvent findPlayer(int id) {
		for (GameEvent player : players) {
			if (player.id == id) {
				return player;
			}
		}
		return null;
	}

	public void removePlayer(GameEvent player) {
		players.remove(player);
	}

	/**
	 * Starts a new round and closes the screen over it; in a room, the room is shown again for the
	 * host to start the next round.
	 */
	public void restartGame() {
		// Online, no round starts here: the room's flags are cleared and the room is shown, and
		// onUpdate stays idle while it is open.
		if (isOnline()) {
			room.started = false;
			room.ready = false;
			showDialog(room);
			return;
		}
		newRound();
	}

	/** Closes the screen over the view and plays a new round. */
	private void newRound() {
		closeDialog();
		startRound();
		active = true;
		// Every round started adds one play to the game's record, including the first one after
		// start.
		gameData.playCounter.increment();
	}

	/**
	 * Ends the round and shows its result.
	 */
	protected void endRound(ResultInfo result) {
		active = false;
		showDialog(gameInfo.create(app, state, this, gameData, result));
	}

	/**
	 * Shows the pause menu.
	 */
	public void pause() {
		showDialog(new GameMenu(app, state, this));
	}

	/**
	 * Leaves the game for the pet's home. The screen shown stays until the view goes, so that no
	 * round starts meanwhile.
	 */
	public void quitGame() {
		if (room != null) {
			room.leave();
		}
		app.openSectionForCallback(state.homeSection(), state, null);
	}

	/**
	 * Back on a screen with none to go back to between rounds (the intro, a result, the too-tired
	 * dialog) leaves the game, as the intro's Home button does; only Play starts a round.
	 */
	@Override
	public synchronized void goBack() {
		if (active || dialog == null || dialog.parent != null) {
			super.goBack();
		} else {
			quitGame();
		}
	}

	/** Leaves the room, whose players are told, and plays on alone from a new round. */
	public void leaveRoom() {
		room.leave();
		restartGame();
	}

	/**
	 * The round runs only while no screen is shown over it; once a screen that ended it is closed, a
	 * new one starts.
	 */
	@Override
	protected void onUpdate(double epochSeconds) {
		// With any dialog open nothing advances, which is how pause and the intro hold the round
		// still.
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
