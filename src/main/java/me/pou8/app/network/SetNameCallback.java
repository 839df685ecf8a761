/*
 * Runs after setNickname reports done. It copies the new name into currentUser's nickname,
 * reaching the client through the whole callback chain, then calls callback if one was given.
 */
package me.pou8.app.network;

import me.pou8.app.util.callback.ActionCallback;

class SetNameCallback implements ActionCallback {
	private final String name;
	private final ActionCallback callback;
	   final UsernameCallback usernameCallback;

	SetNameCallback(UsernameCallback usernameCallback, String name, ActionCallback callback) {
		this.usernameCallback = usernameCallback;
		this.name = name;
		this.callback = callback;
	}

	public void onDone() {
		//update the nickname locally

		usernameCallback.profileSyncCallback.loginCallback.registerCallback.checkTask.client.currentUser.nickname = name;

		if (callback != null) {
			callback.onDone();
		}
	}
}
