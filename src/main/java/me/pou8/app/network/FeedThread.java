/*
 * Gets one feed page, with the page number in the s parameter, and passes the reply's
 * unclaimedNotifications array to the client.
 */
package me.pou8.app.network;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

/**
 * Loads one page of the player's news and claims the notifications it holds.
 */
class FeedThread extends Thread {
	final ApiClient owner;
	private final int page;

	FeedThread(ApiClient owner, int page) {
		this.owner = owner;
		this.page = page;
	}

	public void run() {
		try {
			HttpGet req = owner.buildGetRequest("account/feed?s=" + page);
			JSONObject res = new JSONObject(owner.execute(req, false));

			// This reply marks success with "ok", not "success". An error that handleServerError
			// does not handle is not shown to the player.
			if (res.optBoolean("ok")) {
				owner.parseNotifications(res.optJSONArray("unclaimedNotifications"));
			} else {
				JSONObject error = res.optJSONObject("error");
				if (error != null) {
					owner.handleServerError(error, false, true, null);
				}
			}
		} catch (Exception e) {
			owner.handleError(e, false);
		}
	}
}
