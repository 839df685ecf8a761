/*
 * Keeps, per game id, the highest score submitted since the last clear. All access goes through
 * the instance lock. synced turns false on any new best and back to true only when the scores are
 * cleared.
 */
package me.pou8.app.game.cache;

import org.json.JSONException;
import org.json.JSONObject;

import me.pou8.app.model.game.Game;

/**
 * The best scores made since the last upload, by game id, kept until the server has them.
 */
public class GameCache {
	private JSONObject scores = new JSONObject();
	private boolean synced = true;

	public synchronized void submitScore(Game game, int score) {
		String key = String.valueOf(game.getId());
		// An equal score changes nothing, while the first score for a game is kept even when it is
		// zero.
		if (!scores.has(key) || score > scores.optInt(key)) {
			try {
				scores.put(key, score);
				synced = false;
			} catch (JSONException exception) { }
		}
	}

	public synchronized boolean isSynced() {
		return synced;
	}

	/** A copy of the scores to send: {"game id": best score, ...}. */
	public synchronized JSONObject getScores() {
		try {
			// The round trip through text gives a separate object, which later submits do not
			// change.
			return new JSONObject(scores.toString());
		} catch (JSONException exception) {
			return new JSONObject();
		}
	}

	/** The server has the scores, so they are dropped. */
	public synchronized void markSynced() {
		clear();
	}

	public synchronized void clear() {
		scores = new JSONObject();
		synced = true;
	}
}
