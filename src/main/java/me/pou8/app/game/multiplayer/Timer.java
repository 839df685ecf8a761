/*
 * Holds a float count of seconds; set replaces it and pass lowers it.
 */
package me.pou8.app.game.multiplayer;

/**
 * Seconds that a player counts down.
 */
public class Timer {

	private float seconds;

	public void set(float seconds) {
		this.seconds = seconds;
	}

	public float get() {
		return seconds;
	}

	/** Counts the time down, to 0 at least. */
	public void pass(double time) {
		// Example: 0.5 s left, after a pass of 0.8, gives 0 rather than a negative value.
		seconds = (float) Math.max(0, seconds - time);
	}
}
