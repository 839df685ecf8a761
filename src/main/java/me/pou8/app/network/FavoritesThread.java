/*
 * Loads one page of a user's favorites on its own thread and hands the parsed users, with the next
 * page index from the reply, to listener. A reply without ok passes its error object to
 * handleServerError with a FavoritesRetryCallback that repeats this page. Exceptions, including
 * entries that parseUsers cannot read, go to handleError.
 */
package me.pou8.app.network;

import java.util.ArrayList;

import me.pou8.app.util.callback.ActionCallback;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

class FavoritesThread extends Thread {
	private final ListCallback listener;
	private final ListItem user;
	private final int page;
	   final ApiClient owner;

	FavoritesThread(ApiClient owner, ListItem user, int page, ListCallback listener) {
		this.owner = owner;
		this.user = user;
		this.page = page;
		this.listener = listener;
	}

	public void run() {
		try {
			HttpGet req = owner.buildGetRequest("user/favorites?id=" + user.id + "&s=" + page);
			String txt = owner.execute(req, false);
			JSONObject res = new JSONObject(txt);

			if (res.optBoolean("ok")) {
				// Only page 0 copies count into user.friendCount, so later pages keep the total
				// read with the first page.
				if (page == 0) {
					user.friendCount = res.optInt("count");
				}

				JSONArray items = res.optJSONArray("items");
				ArrayList friends = owner.parseUsers(items);
				listener.onLoaded(friends, res.optInt("next"));
			} else {
				ActionCallback retry = new FavoritesRetryCallback(this, user, page, listener);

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
