/*
 * Runs one POST on its own thread and passes the raw reply text, unparsed, to the callback, which
 * must not be null.
 */
package me.pou8.app.network;

import me.pou8.app.engine.callback.ResultCallback;

/**
 * Posts an action path of the game's server and hands the reply's text to the callback.
 */
class CallbackThread extends Thread {
	final ApiClient owner;
	private final String action;
	private final ResultCallback callback;

	CallbackThread(ApiClient owner, String action, ResultCallback callback) {
		this.owner = owner;
		this.action = action;
		this.callback = callback;
	}

	public void run() {
		try {
			callback.onResult(owner.execute(owner.buildPostRequest(action), false));
		} catch (Exception e) {
			// A failed request skips the callback; this catch also takes any exception the
			// callback throws.
			owner.handleError(e, false);
		}
	}
}
