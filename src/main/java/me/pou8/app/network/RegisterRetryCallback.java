/*
 * Logs in with the registered email after registration found it already taken. The text from the
 * recovery dialog goes through Assets.decodeText first, whereas EmailLoginCallback passes its text
 * as typed.
 */
package me.pou8.app.network;

import me.pou8.app.StringCallback;
import me.pou8.app.engine.Assets;
import me.pou8.app.util.callback.ActionCallback;

class RegisterRetryCallback implements StringCallback {
	private final ActionCallback callback;
	private final String email;
	   final RegisterCallback registerCallback;

	RegisterRetryCallback(RegisterCallback registerCallback, String email, ActionCallback callback) {
		this.registerCallback = registerCallback;
		this.email = email;
		this.callback = callback;
	}

	public void onText(String value) {
		registerCallback.checkTask.client.login(email, Assets.decodeText(value), callback);
	}
}
