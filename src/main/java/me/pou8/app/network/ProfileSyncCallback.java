/*
 * Runs when the sign-in after registration is done and opens the nickname dialog, filled in with
 * currentUser's nickname. The chosen name goes to UsernameCallback. It reads currentUser, so
 * registration must have set it by then.
 */
package me.pou8.app.network;

import me.pou8.app.util.callback.ActionCallback;

class ProfileSyncCallback implements ActionCallback {
	private final ActionCallback callback;
	   final LoginCallback loginCallback;

	ProfileSyncCallback(LoginCallback loginCallback, ActionCallback callback) {
		this.loginCallback = loginCallback;
		this.callback = callback;
	}

	public void onDone() {
		loginCallback.registerCallback.checkTask.client.app.showNicknameDialog(
			new UsernameCallback(this, callback),
			loginCallback.registerCallback.checkTask.client.currentUser.nickname,
			false,
			false
		);
	}
}
