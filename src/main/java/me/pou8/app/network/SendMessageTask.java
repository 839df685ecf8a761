/*
 * Posts one message on a background thread. A success reply fires callback at once, and nothing
 * else is read from it. An error reply goes to handleServerError with a SendMessageRetryCallback
 * holding the same user, type id and callback. A reply with neither success nor an error object
 * ends without any call, and exceptions go to handleError.
 */
package me.pou8.app.network;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

import me.pou8.app.util.callback.ActionCallback;

/**
 * Background thread that posts a send_message call. The request carries only this.user's id and
 * the message's type id in the query.
 */
class SendMessageTask extends Thread
{
	final ApiClient owner;
	private final ListItem user;
	private final int typeId;
	private final ActionCallback callback; 

	SendMessageTask(final ApiClient owner,
	                final ListItem user,
	                final int typeId,
	                final ActionCallback callback)
	{
		this.owner = owner;
		this.user = user;
		this.typeId = typeId;
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		try
		{
			final HttpPost request =
					this.owner.buildPostRequest(
							"user/send_message?id=" +
							this.user.id +
							"&tI=" + this.typeId);
			
			String responseText = this.owner.execute(request, false);
			final JSONObject response = new JSONObject(responseText);
			
			// The check reads success, not ok as the fetch tasks do; a missing key counts as
			// failure.
			if (response.optBoolean("success"))
			{
				this.callback.onDone();
				return;
			}
			
			final ActionCallback retry = new SendMessageRetryCallback(
				this, this.user, this.typeId, this.callback);
			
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
