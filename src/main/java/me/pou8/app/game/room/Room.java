/*
 * Runs the gathering before a networked round and registers itself as the game view's room. A host
 * creates its own player, handles join (311) and leave (321) messages, and after the open-room
 * prompt can start, set a password or retry listening. A joiner connects through join; onEvent
 * then sends its join request, and handlers for the host's broadcasts update the list. Both sides
 * change players only while synchronised on that list and rebuild the tiles after each change.
 * leave must run on every exit, so the network is reset and the view drops the room.
 */
package me.pou8.app.game.room;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.callback.ResultCallback;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.engine.widget.TextButton;
import me.pou8.app.game.GameView;
import me.pou8.app.game.multiplayer.BaseGame;
import me.pou8.app.game.multiplayer.BaseGameObject;
import me.pou8.app.game.multiplayer.JoinCallback;
import me.pou8.app.growth.GameState;
import me.pou8.app.network.peer.GameEvent;
import me.pou8.app.network.peer.Network;
import me.pou8.app.network.peer.NetworkListener;

/**
 * The room where the players of a game played together gather, shown over the game's view: a tile
 * for the host, for each player and for each free place. The host opens it to players nearby, may
 * set a password, kick a player and start the round (and retry opening it when the port was taken); a player joins a host at an address and waits
 * for the start. The room's messages: 311 join, 312 its answer, 313 a player joined, 321 a player
 * leaves, 322 a player left, 323 a player was removed (324 to that player), 331 the host left,
 * 332 the round starts.
 */
public class Room extends Scene implements NetworkListener, ResultCallback, JoinCallback {

	public BaseGame game;
	/** Set to 0 each time the network or the password changes. */
	public float timer;
	/**
	 * Set by start and never cleared here. It decides whether leaving and removal send round
	 * messages.
	 */
	public boolean started;
	/** The players besides the host (on a player's device, itself too); also the list's lock. */
	public ArrayList players = new ArrayList();
	public BaseGameObject host;
	/** This device's player. */
	public BaseGameObject player;
	/** When the host last let a player in, plus 1.5 s, on the clock since boot. */
	public long syncTime;
	/**
	 * Fixed at construction. Every host-only control, handler and message path depends on it.
	 */
	private final boolean hosting;
	/**
	 * Created only when hosting and null on a joiner, so only paths that check hosting may touch
	 * them.
	 */
	private TextButton startButton, passwordButton, retryButton;

	public Room(App app, GameState state, AppView view, Dialog2 parent, BaseGame game, boolean hosting) {
		super(app, state, view, parent, true, game.info.getName());
		this.game = game;
		this.hosting = hosting;
		// An empty nickname falls back to the generic player string as the name shown to others.
		app.network.name = app.nickname.length() > 0 ? app.nickname : app.getString(R.string.player);
		if (hosting) {
			// The host is its own local player and takes the network's host id.
			host = player = (BaseGameObject) game.createPlayer(Network.HOST_ID, app.network.name, new JSONObject(), true);
			app.network.register(311, new JoinRequestHandler(this));
			app.network.register(321, new ConnectionRelayHandler(this));
			startButton = new TextButton(app.getString(R.string.start), 30, Color.GREEN, app.typeface);
			passwordButton = new TextButton(app.getString(R.string.password), 30, Color.YELLOW, app.typeface);
			retryButton = new TextButton(app.getString(R.string.retry), 30, Color.WHITE, app.typeface);
			// The bottom margin leaves room for the row of start and password buttons below the
			// tiles.
			bottomMargin = startButton.height + 2 * padding;
			// Asks before opening the room to others; ConnectDialogCallback acts on the answer.
			app.showDialogWithCallback(null, app.getString(R.string.open_room), new ConnectDialogCallback(this));
		} else {
			// A joiner handles only the host's broadcasts: joins, leaves, removals, the host
			// leaving and the start.
			app.network.register(313, new PlayerJoinedHandler(this));
			app.network.register(322, new PlayerLeftHandler(this));
			app.network.register(323, new PlayerRemovedHandler(this));
			app.network.register(331, new PlayerLeftNotifyHandler(this));
			app.network.register(332, new GameViewUpdateHandler(this));
		}
		((GameView) view).setRoom(this);
	}

	/**
	 * Joins the host at the address: once connected, asks to be let in.
	 */
	public void join(String address) {
		// This room goes with the connect call as the listener; the result arrives in onEvent.
		app.network.connect(address, game, this);
	}

	/**
	 * Connected to the host (null: it failed): the join request goes out, with the game and its
	 * version; the answer comes under 312.
	 */
	@Override
	public void onEvent(GameEvent peer) {
		if (peer == null) {
			// A failed connection takes the refusal path: show the message, leave and go back.
			onResult(app.getString(R.string.cannot_connect_game));
			return;
		}
		host = (BaseGameObject) peer;
		// Watches the host's connection, so losing the host is noticed while in the room.
		host.connection.listener = new ConnectionLostListener(this);
		// The local player uses the id the network assigned to this device.
		player = (BaseGameObject) game.createPlayer(app.network.localId, app.network.name, new JSONObject(), true);
		try {
			// Keys: gI is the game id, gV the rule version and pD the player's data. Per BaseGame,
			// the id and version must match the host's.
			JSONObject request = new JSONObject().put("gI", game.info.getId()).put("gV", game.getVersion())
					.put("pD", player.getData());
			// The 312 handler is registered before 311 is sent, so an early answer is not missed.
			app.network.register(312, new JoinResponseHandler(this, game, this, request));
			host.connection.send(311, request.toString());
		} catch (JSONException e) { }
	}

	/**
	 * The host refused: the reason is shown and the room is left.
	 */
	@Override
	public void onResult(String text) {
		app.showTitledMessage("", text);
		// leave runs before goBack, so the host is told and the network is reset while the room is
		// still current.
		leave();
		view.goBack();
	}

	@Override
	public void onJoined(String type, ArrayList<BaseGameObject> others) {
		// The type comes from the host, so both sides use the same one.
		game.type = type;
		synchronized (players) {
			// The list is replaced, not merged, and this device's player goes last. A joiner's
			// list therefore holds every player but the host, itself included.
			players.clear();
			players.addAll(others);
			players.add(player);
		}
		// The tiles are rebuilt after the lock is released.
		rebuild();
	}

	/** A player connected to the host; it is let in when its join request is answered. */
	void onClientConnected(GameEvent peer) {
		// Only a disconnect listener is attached here; the peer enters players later through
		// addPlayer.
		peer.connection.listener = new PlayerDisconnectListener(this);
	}

	/**
	 * Unlike onPlayerJoined, this neither checks for a duplicate nor rebuilds the tiles.
	 */
	void addPlayer(GameEvent peer) {
		synchronized (players) {
			players.add(peer);
		}
	}

	void onPlayerJoined(BaseGameObject peer) {
		synchronized (players) {
			// A repeated join notice for the same player adds it only once.
			if (!players.contains(peer)) {
				players.add(peer);
			}
		}
		rebuild();
	}

	/**
	 * The player goes from the room; during a round, the host tells the others (341) that it left
	 * the game.
	 */
	void removePlayer(int id) {
		GameEvent gone = null;
		synchronized (players) {
			// Every entry is scanned, so if two players share an id, the last match is the one
			// removed.
			for (Object object : players) {
				if (((GameEvent) object).id == id) {
					gone = (GameEvent) object;
				}
			}
			// With no match, gone stays null, and removing null takes nothing out of a list that
			// holds no null.
			players.remove(gone);
		}
		// Only the host, and only during a round, tells the others and drops the player from the
		// game view. The room list and tiles are updated in every case.
		if (gone != null && started && hosting) {
			sendAll(341, "{\"pI\":" + id + "}", null);
			((GameView) view).removePlayer(((GameView) view).findPlayer(id));
		}
		rebuild();
	}

	/**
	 * The host sends the player away: the others hear that it was removed, and it that it was.
	 */
	void kickPlayer(GameEvent peer) {
		// The others hear first, with the kicked player left out. That player gets 324 before its
		// connection is closed, and only then leaves the list.
		sendAll(323, "{\"pI\":" + peer.id + "}", peer);
		peer.connection.send(324, "{}");
		peer.connection.close();
		removePlayer(peer.id);
	}

	/** Sends the message to every player besides the host but the one given. */
	private void sendAll(int code, String text, GameEvent except) {
		// Sending while holding the lock keeps the list from changing during the loop.
		synchronized (players) {
			for (Object object : players) {
				if (object != except) {
					((GameEvent) object).connection.send(code, text);
				}
			}
		}
	}

	public boolean isHost() {
		return hosting;
	}

	/** The password the host typed. */
	void handleInput(String text) {
		// Stored on the game as typed; an empty text means no password, per BaseGame.
		game.password = text;
	}

	/**
	 * The host starts the round: every player is told the game's state, then the round starts here.
	 */
	public void start() {
		// started is set first, so a player leaving from now on is also reported with 341.
		started = true;
		// Rebuilt on every start. Example: a host and two players give three objects, host first.
		game.objects.clear();
		game.objects.add(host);
		game.objects.addAll(players);
		JSONObject data = game.getState();
		// Every player gets the same state object that the host then starts its own round with.
		sendAll(332, data.toString(), null);
		((GameView) view).startGame(game, host, players, data);
	}

	/**
	 * Leaves the room, telling the others: the host that it left the room (331) or the round
	 * (342), a player that it leaves (321).
	 */
	public void leave() {
		if (hosting) {
			sendAll(started ? 342 : 331, "{}", null);
		} else if (host != null && host.connection != null) {
			host.connection.send(321, "{}");
		}
		// The network is reset only after the leave messages have been handed to the connections.
		app.network.reset();
		app.networkActive = false;
		((GameView) view).room = null;
	}

	@Override
	public void onBack() {
		// Back always leaves first, so this exit never skips the messages and the reset.
		leave();
		super.onBack();
	}

	/** Whether the host opened the room but its server could not listen. */
	private boolean isClosed() {
		// A negative port while the network is active marks a failure to listen; the retry button
		// appears only then.
		return app.networkActive && app.network.getPort() < 0;
	}

	@Override
	protected ArrayList createItems() {
		ArrayList tiles = new ArrayList();
		ArrayList all = new ArrayList();
		// The host tile comes first and is flagged as the host. A joiner has no host until it
		// connects.
		if (host != null) {
			all.add(host);
		}
		synchronized (players) {
			// The players are copied under the lock, so the tiles are built from a stable
			// snapshot.
			all.addAll(players);
		}
		for (Object object : all) {
			tiles.add(new PlayerSlotView(this, (BaseGameObject) object, true, false, object == host));
		}
		// Empty tiles pad the list up to the player cap. Example: with a cap of 4, a host and one
		// player get two empty tiles; at or over the cap, none are added.
		while (tiles.size() < game.getMaxPlayers()) {
			tiles.add(new PlayerSlotView(this, null, false, false, false));
		}
		return tiles;
	}

	@Override
	public void layout() {
		super.layout();
		if (hosting) {
			// Start sits right of centre, password left of centre, and retry is centred one row
			// above them.
			startButton.setPosition(centerX + padding / 2, bottom - padding - startButton.height);
			passwordButton.setPosition(centerX - padding / 2 - passwordButton.width, startButton.y);
			retryButton.setPosition(centerX - retryButton.width / 2, startButton.y - padding - retryButton.height);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (hosting) {
			startButton.draw(canvas);
			passwordButton.draw(canvas);
			// Retry is drawn only while listening has failed, the same test its touch check uses.
			if (isClosed()) {
				retryButton.draw(canvas);
			}
		}
	}

	@Override
	public boolean onTouch(float x, float y) {
		// The host's controls are tested first; the retry area counts only while retry is drawn.
		if (hosting && startButton.contains(x, y)) {
			app.soundPlayer.play(Sfx.CLICK);
			start();
			return true;
		}
		if (hosting && isClosed() && retryButton.contains(x, y)) {
			app.soundPlayer.play(Sfx.CLICK);
			// Each retry passes a new RetryAction when it enables the network again.
			app.network.enable(new RetryAction(this));
			return true;
		}
		if (hosting && passwordButton.contains(x, y)) {
			app.soundPlayer.play(Sfx.CLICK);
			// The current password prefills the input, and NameEntryCallback takes the new text.
			app.showInputDialog(app.getString(R.string.password), null, false, game.password, true,
					new NameEntryCallback(this));
			return true;
		}
		// Touches outside the host's controls go to the scene, so the tiles still respond.
		return super.onTouch(x, y);
	}
}
