/*
 * Callback for a made or lost connection; connect also calls it with null on failure.
 */
package me.pou8.app.network.peer;

/**
 * Told of a player's connection: one that was made, or one that was lost.
 */
public interface NetworkListener {
	public void onEvent(GameEvent player);
}
