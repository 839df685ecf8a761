/*
 * Posts the new nickname in the request's query and reads the JSON reply. On success the nickname
 * is set both on the client and on the app.
 */
package me.pou8.app.network;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

import me.pou8.app.util.callback.ActionCallback;

/**
 * Gives the signed-in player a new nickname. Once the server has taken it, it is the player's
 * nickname here too and the callback, which may be null, runs.
 */
class ActionThread extends Thread {
	final ApiClient owner;
	private final String nickname;
	private final ActionCallback callback;

	ActionThread(ApiClient owner, String nickname, ActionCallback callback) {
		this.owner = owner;
		this.nickname = nickname;
		this.callback = callback;
	}

	public void run() {
		try {
			HttpPost req = owner.buildPostRequest("account/set_nickname?n=" + URLEncoder.encode(nickname));
			String txt = owner.execute(req, false);
			JSONObject res = new JSONObject(txt);

			if (res.optBoolean("success")) {
				// Both names are set before the callback runs, so the callback sees the new
				// nickname.
				owner.name = owner.app.nickname = nickname;
				if (callback != null) {
					callback.onDone();
				}
			} else {
				JSONObject error = res.optJSONObject("error");
				// An error that handleServerError does not take is shown by its type. The callback
				// never runs on a failure.
				if (error != null && !owner.handleServerError(error, false, true, null)) {
					owner.showServerError(error.optString("type"));
				}
			}
		} catch (Exception e) {
			owner.handleError(e, false);
		}
	}
}
