/*
 * Adds nothing to ProfileThread; only the type differs.
 */
package me.pou8.app.network;

/**
 * Loads the visited player's pet again, as it is now; the same request as ProfileThread.
 */
class StatusThread extends ProfileThread {

	StatusThread(ApiClient owner, String id) {
		super(owner, id);
	}
}
