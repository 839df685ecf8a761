/*
 * Refreshes one existing game session from the server on a background thread. The query carries
 * the session id and the local game logic version. An ok reply overwrites the session's turn,
 * flags, winner, saved state and state version in place, so every holder of that GameState sees
 * the new values. callback fires after the update and before notifications are parsed. Errors go
 * to handleServerError with no retry hook, and callback is not called.
 */
package me.pou8.app.network;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

import me.pou8.app.game.outcome.GameState;
import me.pou8.app.util.callback.ActionCallback;

class FetchGameSessionInfoTask extends Thread
{
	final ApiClient owner;
	private final GameState session;
	private final ActionCallback callback;
	
	FetchGameSessionInfoTask(final ApiClient owner,
	                         final GameState session,
	                         final ActionCallback callback)
	{
		this.owner = owner;
		this.session = session;
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		try
		{
			final HttpGet request = this.owner.buildGetRequest(
					"game/session/info?id=" +
					this.session.gameId + "&v=" +
					this.session.game.getLogic().getVersion());
			
			final String responseText = this.owner.execute(request, false);
			final JSONObject response = new JSONObject(responseText);
			
			if (response.optBoolean("ok"))
			{
				this.session.moveCount = response.optInt("t");
				this.session.currentPlayer = response.optInt("tO");
				this.session.round = response.optInt("lT");
				// e and c are 1 for true; any other value, including a missing key read as 0,
				// gives false.
				this.session.finished = response.optInt("e") == 1;
				this.session.surrendered = response.optInt("c") == 1;
				this.session.winner = response.optInt("wB");
				this.session.winCoins = response.optInt("wC");
				this.session.savedState = response.optString("s");
				this.session.stateVersion = response.optInt("v");
				
				// callback runs on the thread executing run, not on the thread that created the
				// task.
				this.callback.onDone();
				
				this.owner.parseNotifications(response.optJSONArray("unclaimedNotifications"));
			}
			else
			{
				final JSONObject error =
						response.optJSONObject("error");
	            if (error != null)
	            {
	            	this.owner.handleServerError(error, false, true, null);
	            	return;
	            }
			}
		}
		catch (final Exception exception)
		{
			this.owner.handleError(exception, false);
		}
	}
}
