/*
 * Implemented by whatever shows a player list; a next value of 0 ends the paging.
 */
package me.pou8.app.network;

import java.util.ArrayList;

/**
 * Receives one page of a loaded list of players and the value that asks for the next page (0 for
 * none).
 */
public interface ListCallback {
	public void onLoaded(ArrayList users, int next);
}
