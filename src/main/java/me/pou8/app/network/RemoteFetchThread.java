/*
 * Gets any address with a new DefaultHttpClient, not through the client's own requests, and gives
 * the body text to the callback.
 */
package me.pou8.app.network;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import me.pou8.app.engine.callback.ResultCallback;

/**
 * Fetches a text from any address and hands it to the callback. The session cookie stays
 * with the game's server, so it is not sent.
 */
class RemoteFetchThread extends Thread {
	final ApiClient owner;
	private final String url;
	private final ResultCallback callback;

	RemoteFetchThread(ApiClient owner, String url, ResultCallback callback) {
		this.owner = owner;
		this.url = url;
		this.callback = callback;
	}

	public void run() {
		try {
			HttpResponse res = new DefaultHttpClient().execute(new HttpGet(url));
			// EntityUtils.toString uses the reply's declared charset, or ISO-8859-1 when none is
			// declared. Any error, including one the callback throws, goes to handleError.
			callback.onResult(EntityUtils.toString(res.getEntity()));
		} catch (Exception e) {
			owner.handleError(e, false);
		}
	}
}
