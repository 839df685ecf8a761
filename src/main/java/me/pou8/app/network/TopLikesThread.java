/*
 * Loads the top-likes list on its own thread in one go, with no paging, so a successful load
 * always passes 0 as next. A reply without ok passes its error object to handleServerError with a
 * TopLikesRetryCallback that can repeat the load. Exceptions go to handleError.
 */
package me.pou8.app.network;

import java.util.ArrayList;

import me.pou8.app.util.callback.ActionCallback;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

class TopLikesThread extends Thread {
	private final ListCallback result;
           final ApiClient owner;

	TopLikesThread(ApiClient owner, ListCallback result) {
		this.owner = owner;
		this.result = result;
	}

	public void run() {
		try {
			HttpGet req = owner.buildGetRequest("site/top_likes");
			String txt = owner.execute(req, false);
			JSONObject res = new JSONObject(txt);

			if (res.optBoolean("ok")) {
				JSONArray items = res.optJSONArray("items");
				ArrayList friends = owner.parseUsers(items);
				// A reply that has neither ok nor an error object never reaches result.
				result.onLoaded(friends, 0);
			} else {
				ActionCallback retry = new TopLikesRetryCallback(this, result);

				JSONObject error = res.optJSONObject("error");
				if (error != null) {
					owner.handleServerError(error, false, true, retry);
				}
			}
		} catch (Exception exception) {
			owner.handleError(exception, false);
		}
	}
}
