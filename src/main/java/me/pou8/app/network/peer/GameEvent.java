/*
 * One player of a shared game, as Network makes it through the game and links it to its
 * connection. Its data is a JSON object that starts empty when none is given; toJson packs a list
 * of players with short keys for sending.
 */
package me.pou8.app.network.peer;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A player of a game played together: its id and name, its picture, whether it plays on this
 * device, the data it plays with, and the connection that reaches it (on the host, the player's
 * own; on a player's device, the host's).
 */
public class GameEvent {

	public int id;
	public String name;
	public Bitmap image;
	public boolean local;
	public Connection connection;
	/**
	 * A null passed to the constructor keeps this empty object.
	 */
	private JSONObject data = new JSONObject();

	public GameEvent(int id, String name, JSONObject data, boolean local) {
		this.id = id;
		this.name = name;
		this.local = local;
		if (data != null) {
			this.data = data;
		}
	}

	/** Whether the data can be played with: any JSON object. */
	public boolean isValidData(JSONObject data) {
		// Any non-null object passes.
		return data != null;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

	public JSONObject getData() {
		return data;
	}

	/**
	 * The players under "p", each as its id, name and data ("i", "n", "d").
	 */
	public static JSONObject toJson(ArrayList players) {
		JSONArray list = new JSONArray();
		try {
			for (Object object : players) {
				GameEvent player = (GameEvent) object;
				// Player 2 with empty data and name x gives {"i":2,"n":"x","d":{}}; all players go
				// in one array under "p".
				list.put(new JSONObject().put("i", player.id).put("n", player.name).put("d", player.getData()));
			}
			return new JSONObject().put("p", list);
		} catch (JSONException e) {
			// A JSON error gives an empty object instead of a partial list.
			return new JSONObject();
		}
	}
}
