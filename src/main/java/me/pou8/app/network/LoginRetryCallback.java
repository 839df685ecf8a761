/*
 * Takes the email typed after the player declined the new-user confirmation and runs checkEmail
 * again, so the whole check starts over with the same callback.
 */
package me.pou8.app.network;

import me.pou8.app.StringCallback;
import me.pou8.app.util.callback.ActionCallback;

class LoginRetryCallback implements StringCallback {
	private final ActionCallback callback;
	   final RegisterCallback registerCallback;

	LoginRetryCallback(RegisterCallback registerCallback, ActionCallback callback) {
		this.registerCallback = registerCallback;
		this.callback = callback;
	}

	public void onText(String value) {
		registerCallback.checkTask.client.checkEmail(value, callback);
	}
}
