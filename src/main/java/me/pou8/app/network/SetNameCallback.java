package me.pou8.app.network;

import me.pou8.app.util.callback.Callback;

class SetNameCallback implements Callback {
	private final String name;
	private final Callback callback;
	   final UsernameCallback resultCallback;

	SetNameCallback(UsernameCallback resultCallback, String name, Callback callback) {
		this.resultCallback = resultCallback;
		this.name = name;
		this.callback = callback;
	}

	/**
	 * Runs only after the server call reported ready, so the local nickname never moves ahead of
	 * the server. The final callback may be null.
	 */
	public void onReady() {
		//update the nickname locally

		resultCallback.readyCallback.loginCallback.registerCallback.checkTask.client.currentUser.nickname = name;

		if (callback != null) {
			callback.onReady();
		}
	}
}
