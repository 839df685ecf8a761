/*
 * Last step after a new email is registered: signs in with an empty email string and the text
 * given. ProfileSyncCallback then offers the nickname dialog, and callback is kept for the end of
 * that chain.
 */
package me.pou8.app.network;

import me.pou8.app.StringCallback;
import me.pou8.app.util.callback.ActionCallback;

class LoginCallback implements StringCallback {
	private final ActionCallback callback;
	   final RegisterCallback registerCallback;

	LoginCallback(RegisterCallback registerCallback, ActionCallback callback) {
		this.registerCallback = registerCallback;
		this.callback = callback;
	}

	public void onText(String value) {
		registerCallback.checkTask.client.signIn("", value, new ProfileSyncCallback(this, callback));
	}
}
