/*
 * Loads the top-score list for one game and period on a background thread. Each item becomes a
 * ListItem carrying level, score and the two like flags, and rows whose id matches the signed-in
 * user are marked. The whole list goes to callback with 0 as the second argument. On an error
 * reply, handleServerError receives a FetchTopScoresRetryCallback that reruns fetchTopScores with
 * the same game id, period and callback.
 */
package me.pou8.app.network;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

import me.pou8.app.util.callback.ActionCallback;

class FetchTopScoresTask extends Thread
{
	final ApiClient owner;
	private final int gameId;
	private final String period;
	private final ListCallback callback;
	
	FetchTopScoresTask(final ApiClient owner,
	                   final int gameId,
	                   final String period,
	                   final ListCallback callback)
	{
		this.owner = owner;
		this.gameId = gameId;
		this.period = period;
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		try
		{
			final HttpGet request =
					this.owner.buildGetRequest(
							"site/top_scores?g=" + this.gameId +
							"&d=" + this.period);
			
			String responseText = this.owner.execute(request, false);
			final JSONObject response = new JSONObject(responseText);
			
			if (response.optBoolean("ok"))
			{
				final JSONArray data = response.optJSONArray("items");
				final int count = data.length();
				// With no signed-in user the id used is -1, so this task runs without currentUser,
				// and a row is then flagged only if its own id is -1.
				final int currentUserId = (this.owner.currentUser != null ?
				       this.owner.currentUser.id : -1);

				final ArrayList<ListItem> result =
						new ArrayList<ListItem>(count);

				for (int i = 0; i < count; ++i)
				{
					final JSONObject item = data.getJSONObject(i);

					final int userId = item.optInt("i");
					final ListItem user = new ListItem(
							currentUserId == userId,
							userId,
							item.optString("n"),
							item.optString("minI"));
					user.level = item.optInt("l");
					user.score = item.optInt("s");
					// iL and lM are 1 for true; a missing key reads as 0 and gives false.
					user.liked = item.optInt("iL") == 1;
					user.likesMe = item.optInt("lM") == 1;
					result.add(user);
				}
				
				this.callback.onLoaded(result, 0);
				
				return;
			}
			
			final ActionCallback retry = new FetchTopScoresRetryCallback(
				this, this.gameId, this.period, this.callback);
			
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
