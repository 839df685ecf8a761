/*
 * Called with the one ListItem chosen from a player search.
 */
package me.pou8.app.network;

/**
 * Receives the player that a search found.
 */
public interface PlayerSelectListener {
	public void onSelect(ListItem player);
}
