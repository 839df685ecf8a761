/*
 * Defines water hop for the shared multiplayer base. The state snapshot is the JSON of all
 * objects. A game holds at most four players, and every player, local or remote, is created as a
 * Lilypad.
 */
package me.pou8.app.game.waterhop;

import org.json.JSONObject;

import me.pou8.app.App;
import me.pou8.app.game.multiplayer.BaseGame;
import me.pou8.app.growth.GameState;
import me.pou8.app.model.game.Game;
import me.pou8.app.network.peer.GameEvent;

public class WaterHopGame extends BaseGame {
	public WaterHopGame(App app, GameState s, Game g) {
		super(app, s, g);
	}
	
	@Override
	public JSONObject getState() {
		return GameEvent.toJson(objects);
	}
	
	@Override
	public String getGameId() {
		return "YOUR_GAME_ID";
	}
	
	@Override
	public int getMaxPlayers() {
		return 4;
	}
	
	@Override
	public GameEvent createPlayer(int id, String name, JSONObject data, boolean local) {
		return new Lilypad(id, name, data, local);
	}
}
