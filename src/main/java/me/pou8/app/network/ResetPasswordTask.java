/*
 * Requests a password reset for one email address on a background thread, and a success reply
 * reports 1 to the listener. If handleServerError returns false and the error type is
 * EmailNotRegistered, the app prompts for an address again. That prompt gets the current email and
 * a ResetPasswordCallback that forwards the new text to checkEmail. Other errors leave the
 * listener uncalled.
 */
package me.pou8.app.network;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

import me.pou8.app.IntCallback;

class ResetPasswordTask extends Thread
{
	final ApiClient owner;
	private final String email;
	private final IntCallback listener;

	ResetPasswordTask(final ApiClient owner,
	                  final String email,
	                  final IntCallback listener)
	{
		this.owner = owner;
		this.email = email;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		try
		{
			final HttpPost request =
					this.owner.buildPostRequest(
					"site/reset_password?e=" +
					URLEncoder.encode(this.email));

			String responseText = this.owner.execute(request, false);
			final JSONObject response = new JSONObject(responseText);

			if (response.optBoolean("success"))
			{
				this.listener.onValue(1);
			}
			else
			{
				final JSONObject error =
						response.optJSONObject("error");
				if (error != null)
				{
					if (!this.owner.handleServerError(error, false, true, null))
					{
						final String type =
								error.optString("type");

						if (type.equals("EmailNotRegistered"))
						{
							this.owner.app.promptEmail(
								new ResetPasswordCallback(this),
								this.email);
						}
					}
				}
			}
		}
		catch (final Exception exception)
		{
			this.owner.handleError(exception, false);
		}
	}
}
