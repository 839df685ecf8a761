/*
 * Loads the first page of up to 100 game sessions that the current user has in one game, on a
 * background thread. Each returned item becomes a ListItem for the opponent and a GameState
 * holding the turn, finish, surrender and winner fields. The list then goes to the listener with
 * the server's count, page and page size. On an error reply, handleServerError gets an
 * EmptyGameSessionsCallback as its retry hook, so a retry yields an empty list rather than a new
 * request.
 */
package me.pou8.app.network;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

import me.pou8.app.model.game.Game;
import me.pou8.app.game.outcome.GameSelectionListener;
import me.pou8.app.game.outcome.GameState;
import me.pou8.app.util.callback.ActionCallback;

class FetchGameSessionsTask extends Thread
{
	final ApiClient owner;
	private final Game game;
	private final GameSelectionListener listener;
	
	FetchGameSessionsTask(final ApiClient owner,
	                      final Game game,
	                      final GameSelectionListener listener)
	{
		this.owner = owner;
		this.game = game;
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		try
		{
			// owner.currentUser must be set; if it is null, the NullPointerException is caught
			// below and passed to handleError.
			final HttpGet request = this.owner.buildGetRequest(
					"user/game_sessions?id=" +
					this.owner.currentUser.id +
					"&g=" + this.game.getId() + "&p=1&pP=100");
			
			final String responseText = this.owner.execute(request, false);
			final JSONObject response = new JSONObject(responseText);

			if (response.optBoolean("ok"))
			{
				// A reply without an items array makes data null, and data.length() then throws
				// into the catch block.
				final JSONArray data = response.optJSONArray("items");
				final int count = data.length();

				final ArrayList<GameState> result =
						new ArrayList<GameState>(count);

				for (int i = 0; i < count; ++i)
				{
					final JSONObject item = data.getJSONObject(i);
					// The opponent entry is always built with false as its first argument,
					// whatever its id.
					final ListItem user = new ListItem(false, 
							item.optInt("oI"),
							item.optString("oN"),
							item.optString("oMinI"));

					// The list keeps the server's order; e and c map 1 to true and anything else
					// to false.
					final GameState session = new GameState(
							this.game, item.optInt("i"), item.optInt("mI"), user,
							item.optInt("t"), item.optInt("tO"), item.optInt("lT"),
							item.optInt("e") == 1, item.optInt("c") == 1, item.optInt("wB"), item.optInt("wC")); 
					
					result.add(session);
				}
				
				this.listener.onGamesLoaded(
						result, response.optInt("count"),
						response.optInt("page"), response.optInt("perPage"));
				
				this.owner.parseNotifications(response.optJSONArray("unclaimedNotifications"));
				
				return;
			}
			
			final ActionCallback retry = new EmptyGameSessionsCallback(
				this, this.listener);

			final JSONObject error =
					response.optJSONObject("error");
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
