/*
 * Loads one page of the players who like a user on its own thread and passes them, with the next
 * page index, to listener. A reply without ok passes its error object to handleServerError with a
 * LikersRetryCallback for the same page. Exceptions go to handleError.
 */
package me.pou8.app.network;

import java.util.ArrayList;

import me.pou8.app.util.callback.ActionCallback;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

class LikersThread extends Thread {
	private final ListCallback listener;
	private final ListItem user;
	private final int page;
	   final ApiClient owner;

	LikersThread(ApiClient owner, ListItem user, int page, ListCallback listener) {
		this.owner = owner;
		this.user = user;
		this.page = page;
		this.listener = listener;
	}

	public void run() {
		try {
			HttpGet req = owner.buildGetRequest("user/likers?id=" + user.id + "&s=" + page);
			String txt = owner.execute(req, false);
			JSONObject res = new JSONObject(txt);

			if (res.optBoolean("ok")) {
				// Only the first page refreshes user.likeCount from count, so later pages leave it
				// as it was.
				if (page == 0) {
					user.likeCount = res.optInt("count");
				}

				ArrayList likers = owner.parseUsers(res.optJSONArray("items"));
				listener.onLoaded(likers, res.optInt("next"));
			} else {
				ActionCallback retry = new LikersRetryCallback(this, user, page, listener);

				JSONObject error = res.optJSONObject("error");
				if (error != null) {
					owner.handleServerError(error, false, true, retry);
				}
			}
		} catch (Exception e) {
			owner.handleError(e, false);
		}
	}
}
