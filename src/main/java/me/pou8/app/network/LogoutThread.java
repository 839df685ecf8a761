/*
 * Logs the account out on the server on its own thread. Only on success is the game cache cleared,
 * and then callback runs. Server errors are passed with retriable false, so UserNotLoggedIn is
 * left unhandled and no login prompt appears.
 */
package me.pou8.app.network;

import me.pou8.app.util.callback.ActionCallback;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class LogoutThread extends Thread {
	private final ActionCallback callback;
	   final ApiClient owner;

	LogoutThread(ApiClient owner, ActionCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public void run() {
		try {
			HttpPost req = owner.buildPostRequest("account/logout");
			String txt = owner.execute(req, false);
			JSONObject res = new JSONObject(txt);

			if (res.optBoolean("success")) {
				owner.gameCache.clear();
				callback.onDone();
			} else {
				JSONObject error = res.optJSONObject("error");
				if (error != null) {
					owner.handleServerError(error, false, false, null);
				}
			}
		} catch (Exception e) {
			owner.handleError(e, false);
		}
	}
}
