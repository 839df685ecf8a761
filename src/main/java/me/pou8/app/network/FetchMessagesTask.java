/*
 * Fetches the messages exchanged with one user, starting from a since value, on a background
 * thread. Each item becomes a Message holding its id, its type id, a sender ListItem and the
 * requested user as the other party. The list and the server's next value then go to the listener.
 * An error reply is passed to handleServerError with a FetchMessagesRetryCallback that repeats the
 * load with the same arguments.
 */
package me.pou8.app.network;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

import me.pou8.app.network.chat.Listener;
import me.pou8.app.network.chat.Message;
import me.pou8.app.util.callback.ActionCallback;

class FetchMessagesTask extends Thread
{
	final ApiClient owner;
	private final ListItem user;
	private final int since;
	private final Listener listener;
	
	FetchMessagesTask(final ApiClient owner,
	                  final ListItem user,
	                  final int since,
	                  final Listener listener)
	{
		this.owner = owner;
		this.user = user;
		this.since = since;
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		try
		{
			final HttpGet request = 
					this.owner.buildGetRequest("user/messages?id=" +
					this.user.id + "&s=" + this.since);
			
			String responseText = this.owner.execute(request, false);
			final JSONObject response = new JSONObject(responseText);

			if (response.optBoolean("ok"))
			{
				final JSONArray data = response.optJSONArray("items");
				final int count = data.length();

				final ArrayList<Message> result =
						new ArrayList<Message>(count);

				for (int i = 0; i < count; ++i)
				{
					final JSONObject item = data.getJSONObject(i);
					final int sId = item.optInt("sI");

					// The sender is flagged as the current user when the ids match: with current
					// user id 7, sI 7 gives true and sI 12 gives false. owner.currentUser must be
					// non-null here.
					final ListItem sender = new ListItem(
							sId == this.owner.currentUser.id, sId,
							item.optString("sN"), item.optString("sMinI")); 

					result.add(new Message(
							item.optInt("i"),
							item.optInt("tI"),
							sender, this.user));
				}
				
				// next reads as 0 when the reply lacks it.
				this.listener.onMessages(result, response.optInt("next"));
				
				return;
			}
			
			final ActionCallback retry = new FetchMessagesRetryCallback(
				this, this.user, this.since, this.listener);
			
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
