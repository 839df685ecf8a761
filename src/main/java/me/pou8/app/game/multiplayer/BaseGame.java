/*
 * Base of a game played over the network. It holds the app, the state, the game's config and the
 * info read from that config once, plus the room's password, type and player list. Subclasses
 * supply the player cap, the start state sent to every player, the game id and how players are
 * made. A joiner sends the game id and getVersion in its join request.
 */
package me.pou8.app.game.multiplayer;

import java.util.ArrayList;

import org.json.JSONObject;

import me.pou8.app.App;
import me.pou8.app.data.games.GameInfo;
import me.pou8.app.growth.GameState;
import me.pou8.app.model.game.Game;
import me.pou8.app.network.peer.GameEvent;

/**
 * A game played together in a room: what it is, its record, the room's password ("" for none),
 * its type, and the players of the round (objects). A player may join a host whose game has the
 * same id and version.
 */
public abstract class BaseGame {

	public App app;
	public GameState state;
	public GameInfo info;
	public Game config;
	public String password = "";
	public String type = "";
	/**
	 * Room.start clears and refills this list each round, host first and then the other players.
	 */
	public ArrayList objects = new ArrayList();

	public BaseGame(App app, GameState state, Game config) {
		this.app = app;
		this.state = state;
		this.config = config;
		info = config.getInfo();
	}

	/** The version of the game's rules: the program's revision. */
	public int getVersion() {
		return 214;
	}

	public abstract int getMaxPlayers();

	/** What the players are told when the round starts. */
	public abstract JSONObject getState();

	public abstract String getGameId();

	public abstract GameEvent createPlayer(int id, String name, JSONObject data, boolean local);
}
