/*
 * Creates every game's record up front, so lookups never add games. toJson keys each record by its
 * id, and load hands each keyed record back to that game.
 */
package me.pou8.app.model.game;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The records of the mini-games, one per game id from 0 to COUNT - 1, in id order.
 */
public class GameList implements Serializable {

	public static final int COUNT = 33;
	private final ArrayList<Game> games = new ArrayList<Game>();

	public GameList() {
		for (int id = 0; id < COUNT; id++) {
			games.add(new Game(id));
		}
	}

	public Game get(int index) {
		// Index and id agree because the records are made in id order; an index outside 0 to 32
		// throws IndexOutOfBoundsException.
		return games.get(index);
	}

	/**
	 * The game of that id, or null.
	 */
	public Game find(int id) {
		for (Game game : games) {
			if (game.getId() == id) {
				return game;
			}
		}
		return null;
	}

	/**
	 * The records keyed by game id.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		for (Game game : games) {
			json.put(String.valueOf(game.getId()), game.toJson());
		}
		return json;
	}

	/**
	 * Reads the records of toJson; games it does not name are left as they are.
	 */
	public void load(JSONObject json) {
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			JSONObject record = json.optJSONObject(key);
			// Allowing at most three digits keeps parseInt from failing. A key such as "40" finds
			// no game, and "abc" or a value that is not an object is skipped.
			Game game = record == null || !key.matches("\\d{1,3}") ? null : find(Integer.parseInt(key));
			if (game != null) {
				game.load(record);
			}
		}
	}
}
