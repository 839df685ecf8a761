/*
 * Posts the email in the query and the password in the body, then reads the JSON reply. On success
 * it clears the known account and runs FetchAccountInfoTask with itself as the ResultListener. On
 * refusal, handleServerError gets the first chance, and whatever it leaves goes to refused, which
 * subclasses override.
 */
package me.pou8.app.network;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

import me.pou8.app.network.account.Account;
import me.pou8.app.network.account.ResultListener;
import me.pou8.app.util.callback.ActionCallback;

/**
 * Logs in with an email and a password. On success the session belongs to that account, which
 * is loaded before the callback runs. A wrong password or an unknown email is shown to the
 * player, who is asked again.
 */
class LoginThread extends Thread implements ResultListener {
	final ApiClient owner;
	final String email;
	private final String password;
	final ActionCallback callback;

	LoginThread(ApiClient owner, String email, String password, ActionCallback callback) {
		this.owner = owner;
		this.email = email;
		this.password = password;
		this.callback = callback;
	}

	public void run() {
		try {
			HttpPost req = owner.buildPostRequest("site/login?e=" + URLEncoder.encode(email));
			// The password travels in the body, never in the address.
			req.setEntity(new ByteArrayEntity(password.getBytes("UTF-8")));
			String txt = owner.execute(req, false);
			JSONObject res = new JSONObject(txt);

			if (res.optBoolean("success")) {
				owner.currentUser = null;
				// run is used, not start, so the account is fetched on this thread before this run
				// returns.
				new FetchAccountInfoTask(owner, this).run();
			} else {
				JSONObject error = res.optJSONObject("error");
				if (error != null && !owner.handleServerError(error, false, true, callback)) {
					refused(error.optString("type"));
				}
			}
		} catch (Exception e) {
			owner.handleError(e, false);
		}
	}

	/**
	 * The signed-in account: its nickname becomes the player's, and the session is saved.
	 */
	public void onResult(Account account) {
		owner.name = owner.app.nickname = account.nickname;
		// Saved after the nickname is set, so the saved state carries the new nickname.
		owner.app.save();
		if (callback != null) {
			callback.onDone();
		}
	}

	/**
	 * Shows why the server refused, then asks again for the password or the email.
	 */
	void refused(String type) {
		owner.showServerError(type);
		// Any other refusal type is only shown, with no new prompt.
		if (type.equals("WrongPassword")) {
			owner.app.showRecoveryDialog(1, new KeyedListener(this, email, callback), email, false, false);
		} else if (type.equals("EmailNotRegistered")) {
			owner.app.promptEmail(new ForwardListener(this, callback), email);
		}
	}
}
