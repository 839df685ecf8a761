/*
 * Uploads the cached scores on a background thread. If the cache already reports them as synced,
 * no request is made and the optional callback fires straight away. Otherwise the scores are
 * wrapped in a JSON object, signed together with the client's session value and posted as the
 * body, with the signature in the query. The cache is marked synced only after a success reply.
 * Errors go to handleServerError with a retry hook that calls submitScores again.
 */
package me.pou8.app.network;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

import me.pou8.app.util.callback.ActionCallback;

class SubmitScoresTask extends Thread
{
	final ApiClient owner;
	private final ActionCallback callback;
	
	SubmitScoresTask(final ApiClient owner,
	                 final ActionCallback callback)
	{
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		if (this.owner.gameCache.isSynced())
		{
			if (this.callback != null)
				this.callback.onDone();
			return;
		}
		
		try
		{
			final JSONObject json = new JSONObject();
			json.put("scores", this.owner.gameCache.getScores());
			
			final String chunk = json.toString();
			
			// The session value is part of the signed text but is not placed in the request; the
			// body is chunk alone, while the signed text is chunk followed by the session value.
			String message = chunk +
					this.owner.session;
			final String signature =
					this.owner.app.sign(message);
			
			final HttpPost request =
					this.owner.buildPostRequest(
						"account/scores?c=" + 
						URLEncoder.encode(signature));
			
			final ByteArrayEntity body =
					new ByteArrayEntity(chunk.getBytes("UTF-8"));

			request.setEntity(body);
			
			String responseText = this.owner.execute(request, false);
			final JSONObject response = new JSONObject(responseText);
			
			if (response.optBoolean("success"))
			{
				// This runs before callback, so code run from callback sees the cache as synced.
				this.owner.gameCache.markSynced();
				
				if (this.callback != null)
					this.callback.onDone();
				return;
			}
			
			final ActionCallback retry = new SubmitScoresRetryCallback(
				this, this.callback);
			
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
