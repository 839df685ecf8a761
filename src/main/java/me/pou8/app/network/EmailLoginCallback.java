package me.pou8.app.network;

import me.pou8.app.StringCallback;
import me.pou8.app.util.callback.Callback;

/**
 * Forwards the text typed into the recovery dialog to login as the password for this email.
 */
class EmailLoginCallback implements StringCallback {
	private final Callback callback;
	private final String email;
	   final EmailCheckTask checkTask;

	EmailLoginCallback(EmailCheckTask checkTask, String email, Callback callback) {
		this.checkTask = checkTask;
		this.email = email;
		this.callback = callback;
	}

	public void onText(String value) {
		checkTask.client.login(email, value, callback);
	}
}
