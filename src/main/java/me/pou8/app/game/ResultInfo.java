/*
 * Holds a round's result in public fields set once by the constructor; endRound passes it to the
 * game's screen factory.
 */
package me.pou8.app.game;

/**
 * The result of a round, as the game-over dialog shows it: whether it was won, a message, the
 * score and the coins earned.
 */
public class ResultInfo {
	public boolean success;
	public String message;
	public int score;
	public int coins;
	/** More of the result; every caller gives null. */
	public Object details;

	public ResultInfo(boolean success, String message, int score, int coins, Object details) {
		this.success = success;
		this.message = message;
		this.score = score;
		this.coins = coins;
		this.details = details;
	}
}
