/*
 * Starts or reopens a game against one user on a background thread. The request names the
 * opponent, the game and the local logic version. An ok reply becomes a GameState built around the
 * given opponent ListItem, and a saved state with its version is attached when the reply carries
 * one. The listener gets the session before notifications are parsed. Errors go to
 * handleServerError without a retry hook.
 */
package me.pou8.app.network;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

import me.pou8.app.model.game.Game;
import me.pou8.app.game.outcome.GameState;
import me.pou8.app.game.outcome.GameStateListener;

class StartGameTask extends Thread
{
	final ApiClient owner;
	private final ListItem user;
	private final Game game;
	private final GameStateListener listener;
	
	StartGameTask(final ApiClient owner,
	              final ListItem user,
	              final Game game,
	              final GameStateListener listener)
	{
		this.owner = owner;
		this.user = user;
		this.game = game;
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		try
		{
			final HttpPost request =
					this.owner.buildPostRequest(
							"user/play?id=" + this.user.id + 
							"&g=" + this.game.getId() +
							"&v=" + this.game.getLogic().getVersion());
			
			String responseText = this.owner.execute(request, false);
			final JSONObject response = new JSONObject(responseText);
			
			if (response.optBoolean("ok"))
			{
				final GameState session = new GameState(
						this.game, response.optInt("i"), response.optInt("mI"), this.user,
						response.optInt("t"), response.optInt("tO"), response.optInt("lT"),
						response.optInt("e") == 1, response.optInt("c") == 1, response.optInt("wB"), response.optInt("wC")); 

				final String state = response.optString("s");
				// An empty or missing s means no saved state, so savedState and stateVersion keep
				// whatever the GameState constructor set.
				if (!state.equals(""))
				{
					session.savedState = state;
					session.stateVersion = response.optInt("v");
				}
				
				this.listener.onGameStateChanged(session);
				
				this.owner.parseNotifications(response.optJSONArray("unclaimedNotifications"));
				
				return;
			}
			
			final JSONObject error =
					response.optJSONObject("error");
	        if (error != null)
	        {
	        	this.owner.handleServerError(error, false, true, null);
	        	return;
	        }
		}
		catch (final Exception exception)
		{
			this.owner.handleError(exception, false);
		}
	}
}
