package me.pou8.app.network;

import me.pou8.app.StringCallback;
import me.pou8.app.util.callback.ActionCallback;

/**
 * Sends the chosen nickname to the server through setNickname. The local copy is updated only in
 * SetNameCallback.
 */
class UsernameCallback implements StringCallback {
	private final ActionCallback callback;
	   final ProfileSyncCallback profileSyncCallback;

	UsernameCallback(ProfileSyncCallback profileSyncCallback, ActionCallback callback) {
		this.profileSyncCallback = profileSyncCallback;
		this.callback = callback;
	}

	public void onText(String name) {
		profileSyncCallback.loginCallback.registerCallback.checkTask.client.setNickname(
			name,
			new SetNameCallback(this, name, callback)
		);
	}
}
