/*
 * Loads the signed-in account from account/info on a background thread. On an ok reply it builds
 * an Account from the short response keys. It stores the account in owner.currentUser and in the
 * app's game state, and copies its token into app.authToken. Pending notifications are parsed
 * before the optional listener receives the account. A failed reply goes to handleServerError with
 * a retry hook that calls resolveUser again.
 */
package me.pou8.app.network;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

import me.pou8.app.network.account.Account;
import me.pou8.app.network.account.ResultListener;
import me.pou8.app.util.callback.ActionCallback;

class FetchAccountInfoTask extends Thread
{
	final ApiClient owner;
	private final ResultListener callback;
	
	FetchAccountInfoTask(final ApiClient owner,
	                     final ResultListener callback)
	{
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		try
		{
			final HttpGet request = this.owner.buildGetRequest("account/info");
			String responseText = this.owner.execute(request, false);
			final JSONObject response = new JSONObject(responseText);
			
			if (response.optBoolean("ok"))
			{
				// Missing keys fall back to org.json defaults (0 for ints, false for booleans, ""
				// for strings), so a sparse reply still yields an Account.
				this.owner.currentUser = new Account(
						response.optInt("i"), response.optString("e"),
						response.optBoolean("hP"),
						response.optString("n"), 
						response.optString("t"),
						response.optInt("nF"),
						response.optInt("nL"));
						
				this.owner.app.gameState.account = this.owner.currentUser;
				this.owner.app.authToken = this.owner.currentUser.authToken;
								
				this.owner.parseNotifications(response.optJSONArray("unclaimedNotifications"));
				
				// The listener may be null; the account is stored either way.
				if (this.callback != null)
					this.callback.onResult(this.owner.currentUser);
				
				return;
			}
			
			final ActionCallback retry = new FetchAccountInfoRetryCallback(
				this, this.callback);
			
			final JSONObject error =
					response.optJSONObject("error");
	        // An unsuccessful reply without an error object ends here with no call at all.
	        if (error != null)
	        {
	        	this.owner.handleServerError(error, false, true, retry);
	        	return;
	        }
		}
		catch (final Exception exception)
		{
			this.owner.handleError(exception, false);
		}
	}
}
