/*
 * Sends a GET for a player's state by id and hands the raw reply to applyUserState; StatusThread
 * repeats this same request.
 */
package me.pou8.app.network;

import org.apache.http.client.methods.HttpGet;

/**
 * Loads another player's pet and opens it for a visit (ApiClient.applyUserState).
 */
class ProfileThread extends Thread {
	final ApiClient owner;
	private final String id;

	ProfileThread(ApiClient owner, String id) {
		this.owner = owner;
		this.id = id;
	}

	public void run() {
		try {
			HttpGet req = owner.buildGetRequest("user/state?id=" + id);
			owner.applyUserState(owner.execute(req, false));
		} catch (Exception e) {
			owner.handleError(e, false);
		}
	}
}
