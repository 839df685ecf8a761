/*
 * Registers an email after the new-user dialog, or asks again for an email when the player
 * declines. The same object is the dialog's BooleanCallback and the thread doing the work.
 * onResult may therefore run only once, since starting a Thread a second time throws
 * IllegalThreadStateException.
 */
package me.pou8.app.network;

import java.net.URLEncoder;

import me.pou8.app.network.account.Account;
import me.pou8.app.util.callback.ActionCallback;
import me.pou8.app.engine.callback.BooleanCallback;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

/**
 * Handles the new-user confirmation. Yes registers the email. No asks for a different email, which
 * restarts the check. The answer comes on the UI thread, so the request runs on this thread.
 */
class RegisterCallback extends Thread implements BooleanCallback {
	private final ActionCallback callback;
	private final String email;
	   final EmailCheckTask checkTask;
	/**
	 * onResult stores this before start, and start makes the value visible to run.
	 */
	private boolean yes;

	RegisterCallback(EmailCheckTask checkTask, String email, ActionCallback callback) {
		this.checkTask = checkTask;
		this.email = email;
		this.callback = callback;
	}

	public void onResult(boolean yes) {
		this.yes = yes;
		start();
	}

	public void run() {
		if (yes) {
			try {
				HttpPost req = checkTask.client.buildPostRequest("site/register?e=" + URLEncoder.encode(email));
				String txt = checkTask.client.execute(req, false);
				JSONObject res = new JSONObject(txt);
				if (res.optBoolean("success")) {
					// The new Account takes the server id from i and the nickname from n, and
					// keeps the email as given. It becomes currentUser and the game state's
					// account, and the app nickname follows it. A sync is requested before the
					// login prompt.
					checkTask.client.currentUser = new Account(res.optInt("i"), email, false, res.optString("n"), "", 0, 0);
					checkTask.client.app.gameState.account = checkTask.client.currentUser;
					checkTask.client.app.nickname = checkTask.client.currentUser.nickname;

					checkTask.client.app.requestSync(true, true, true, false, null);

					checkTask.client.app.requestLoginWith(new LoginCallback(this, callback));
				} else {
					JSONObject error = res.optJSONObject("error");
					if (error != null) {
						// callback is the retry if handleServerError prompts for a login. If it
						// leaves the error, only EmailAlreadyRegistered gets an answer: the
						// recovery dialog, whose entry goes to RegisterRetryCallback.
						if (!checkTask.client.handleServerError(error, false, true, callback)) {
							if (error.optString("type").equals("EmailAlreadyRegistered")) {
								boolean sentEmail = res.optBoolean("sentNewPassword");

								checkTask.client.app.showRecoveryDialog(1, new RegisterRetryCallback(this, email, callback), email, sentEmail, false);
							}
						}
					}
				}
			} catch (Exception e) {
				checkTask.client.handleError(e, false);
			}
		} else {
			// When the player declines, the email prompt opens again with the declined email
			// filled in.
			checkTask.client.app.promptEmail(new LoginRetryCallback(this, callback), email);
		}
	}
}
