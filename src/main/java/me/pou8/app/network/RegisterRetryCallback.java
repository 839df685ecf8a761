package me.pou8.app.network;

import me.pou8.app.StringCallback;
import me.pou8.app.util.Assets;
import me.pou8.app.util.callback.Callback;

/**
 * Unlike EmailLoginCallback, the dialog text is passed through Assets.decodeText before it is used
 * as the password.
 */
class RegisterRetryCallback implements StringCallback {
	private final Callback callback;
	private final String email;
	   final RegisterCallback registerCallback;

	RegisterRetryCallback(RegisterCallback registerCallback, String email, Callback callback) {
		this.registerCallback = registerCallback;
		this.email = email;
		this.callback = callback;
	}

	public void onText(String value) {
		registerCallback.checkTask.client.login(email, Assets.decodeText(value), callback);
	}
}
