/*
 * Claims one notification on the server on its own thread, silently, with no indicator and no
 * error text. pendingRequests is counted up for the whole request. On success, the notification
 * applies itself to the app's game state and current view, and a throttled sync follows.
 */
package me.pou8.app.network;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class ClaimNotificationThread extends Thread {
	private final UserAccount notification;
	   final ApiClient owner;

	ClaimNotificationThread(ApiClient owner, UserAccount notification) {
		this.owner = owner;
		this.notification = notification;
	}

	public void run() {
		// The decrement comes after the catch, so a failed request still releases the count that
		// signInChecked and logout check.
		owner.pendingRequests.incrementAndGet();
		try {
			HttpPost req = owner.buildPostRequest("notification/claim?id=" + notification.id);
			String txt = owner.execute(req, true);
			JSONObject res = new JSONObject(txt);
			if (res.optBoolean("success")) {
				notification.claim(owner.app, owner.app.gameState, owner.app.currentView);

				owner.app.throttledSync();
			}
		} catch (Exception e) {
		}
		owner.pendingRequests.decrementAndGet();
	}
}
