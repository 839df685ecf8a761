/*
 * Asks the server whether an email is registered and starts the matching dialog flow. A registered
 * email opens the recovery dialog, and the password typed there goes through EmailLoginCallback to
 * login. An unknown email asks for confirmation, which RegisterCallback answers. callback is
 * passed along to whichever flow follows.
 */
package me.pou8.app.network;

import java.net.URLEncoder;

import me.pou8.app.R;
import me.pou8.app.util.callback.ActionCallback;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

class EmailCheckTask extends Thread {
	private final String email;
           private final ActionCallback callback;
              final ApiClient client;

	EmailCheckTask(ApiClient client, String email, ActionCallback callback) {
		this.client = client;
		this.email = email;
		this.callback = callback;
	}

	public void run() {
		try {
			String url = "site/check_email?e=" + URLEncoder.encode(email);

			HttpPost req = client.buildPostRequest(url);
			String txt = client.execute(req, false);
			JSONObject res = new JSONObject(txt);

			try {
				// getBoolean throws when registered is missing, which sends an error reply to the
				// inner catch and on to handleServerError. sentNewPassword goes to the dialog as
				// is, false when absent.
				if (res.getBoolean("registered")) {
					boolean sentEmail = res.optBoolean("sentNewPassword");

					client.app.showRecoveryDialog(1, new EmailLoginCallback(this, email, callback), email, sentEmail, false);
				} else {
					client.app.showDialogWithCallback(client.app.getString(R.string.new_user), client.app.getString(R.string.confirm_email) + "\n" + email, new RegisterCallback(this, email, callback));
				}
			} catch (JSONException e) {
				JSONObject error = res.optJSONObject("error");
				if (error != null) {
					client.handleServerError(error, false, true, null);
				}
			}
		} catch (Exception e) {
			client.handleError(e, false);
		}
	}
}
