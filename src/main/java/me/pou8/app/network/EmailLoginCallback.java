/*
 * Takes the password typed in the recovery dialog for a registered email and signs in with it
 * through login, passing the original callback on.
 */
package me.pou8.app.network;

import me.pou8.app.StringCallback;
import me.pou8.app.util.callback.ActionCallback;

class EmailLoginCallback implements StringCallback {
	private final ActionCallback callback;
	private final String email;
	   final EmailCheckTask checkTask;

	EmailLoginCallback(EmailCheckTask checkTask, String email, ActionCallback callback) {
		this.checkTask = checkTask;
		this.email = email;
		this.callback = callback;
	}

	public void onText(String value) {
		checkTask.client.login(email, value, callback);
	}
}
