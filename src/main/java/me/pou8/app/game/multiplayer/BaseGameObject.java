/*
 * Extends a network peer with counters for wins and coins, a countdown timer and hop fields. reset
 * zeroes the timer and the hop fields but leaves wins and coins alone, so those carry across
 * rounds.
 */
package me.pou8.app.game.multiplayer;

import org.json.JSONObject;

import me.pou8.app.network.peer.GameEvent;
import me.pou8.app.util.Counter;

/**
 * A player in a game played together: its wins in the room and coins, and its hop (the time it
 * ends, whether it has just started and whether it lasts).
 */
public class BaseGameObject extends GameEvent {

	public Counter wins = new Counter(), coins = new Counter();
	/** Seconds left before the player may act. */
	public Timer timer = new Timer();
	public double hopEndTime;
	public boolean hopStarted, hopping;

	public BaseGameObject(int id, String name, JSONObject data, boolean local) {
		super(id, name, data, local);
	}

	/** Readies the player for a new round. */
	public void reset() {
		timer.set(0);
		hopEndTime = 0;
		hopStarted = hopping = false;
	}
}
