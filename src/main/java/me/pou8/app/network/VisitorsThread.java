/*
 * Loads one page of a user's visitors on its own thread and passes them, with the next page index,
 * to listener. Unlike the favorites and likers loads, no count on user is updated, even on page 0.
 * Errors follow the same route, with a VisitorsRetryCallback for the page.
 */
package me.pou8.app.network;

import java.util.ArrayList;

import me.pou8.app.util.callback.ActionCallback;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

class VisitorsThread extends Thread {
	private final ListCallback listener;
	private final ListItem user;
	private final int page;
	   final ApiClient owner;

	VisitorsThread(ApiClient owner, ListItem user, int page, ListCallback listener) {
		this.owner = owner;
		this.user = user;
		this.page = page;
		this.listener = listener;
	}

	public void run() {
		try {
			HttpGet req = owner.buildGetRequest("user/visitors?id=" + user.id + "&s=" + page);
			String txt = owner.execute(req, false);
			JSONObject res = new JSONObject(txt);

			if (res.optBoolean("ok")) {
				ArrayList visitors = owner.parseUsers(res.optJSONArray("items"));
				listener.onLoaded(visitors, res.optInt("next"));
			} else {
				ActionCallback retry = new VisitorsRetryCallback(this, user, page, listener);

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
