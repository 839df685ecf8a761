/*
 * Keeps one mini-game's counters, writes them as JSON under one-letter keys and reads them back,
 * and looks up the game's description by its id.
 */
package me.pou8.app.model.game;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import me.pou8.app.data.games.GameInfo;
import me.pou8.app.util.Counter;

/**
 * A mini-game's saved record: the best score and how often it was played, scored and won.
 */
public class Game implements Serializable {

	private final int id;
	/**
	 * Always rules version 1; it is left out of toJson and load.
	 */
	private GameLogic logic = new GameLogic(1);
	public Counter best = new Counter(), playCounter = new Counter(), scoreCounter = new Counter(),
			wonCounter = new Counter();
	/** The revision that wrote best. */
	public Counter scoreVersion = new Counter();

	public Game(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	JSONObject toJson() throws JSONException {
		return new JSONObject().put("b", best.get()).put("p", playCounter.get()).put("s", scoreCounter.get())
				.put("w", wonCounter.get()).put("v", scoreVersion.get());
	}

	void load(JSONObject json) {
		// optInt reads a missing key as 0, so an older record leaves the newer counters at 0.
		best.set(json.optInt("b"));
		playCounter.set(json.optInt("p"));
		scoreCounter.set(json.optInt("s"));
		wonCounter.set(json.optInt("w"));
		scoreVersion.set(json.optInt("v"));
	}

	/** What the game is, or null for a game that is not in the program. */
	public GameInfo getInfo() {
		return GameInfo.forId(id);
	}

	/** The number of the game's description text, game<N>_desc. */
	public int getIndex() {
		// Only for a game that GameInfo.forId knows.
		return getInfo().getIndex();
	}

	/** The rules of an online game. */
	public GameLogic getLogic() {
		return logic;
	}
}
