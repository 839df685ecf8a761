package me.pou8.app.network;

import me.pou8.app.util.callback.Callback;

/**
 * Runs after sign-in and asks for a nickname, prefilled with the current one. currentUser must be
 * set here; RegisterCallback set it.
 */
class ProfileSyncCallback implements Callback {
	private final Callback callback;
	   final LoginCallback loginCallback;

	ProfileSyncCallback(LoginCallback loginCallback, Callback callback) {
		this.loginCallback = loginCallback;
		this.callback = callback;
	}

	public void onReady() {
		loginCallback.registerCallback.checkTask.client.app.showNicknameDialog(
			new UsernameCallback(this, callback),
			loginCallback.registerCallback.checkTask.client.currentUser.nickname,
			false,
			false
		);
	}
}
