/*
 * Uploads an image thumbnail on a background thread. ByteEncoder turns the raw bytes into text,
 * which is signed and sent as the UTF-8 body with the signature in the query. A success reply
 * hands the server's thumbId string to callback. Error replies go to handleServerError with no
 * retry hook, and exceptions go to handleError.
 */
package me.pou8.app.network;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

import me.pou8.app.billing.google.util.ByteEncoder;
import me.pou8.app.engine.callback.ResultCallback;

class UploadThumbTask extends Thread
{
	final ApiClient owner;
	private final byte[] data;
	private final ResultCallback callback; 
	
	UploadThumbTask(final ApiClient owner,
	                final byte[] data,
	                final ResultCallback callback)
	{
		this.owner = owner;
		this.data = data;
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		try
		{
			// The signature covers this encoded text, the same text that forms the body, not the
			// raw bytes.
			final String chunk = ByteEncoder.encode(this.data);
			final String signature =
					this.owner.app.sign(chunk);
			
			final HttpPost request = this.owner.buildPostRequest(
					"store/thumb?c=" + URLEncoder.encode(signature));
			
			final ByteArrayEntity body =
					new ByteArrayEntity(chunk.getBytes("UTF-8"));

			request.setEntity(body);
			
			String responseText = this.owner.execute(request, false);
			final JSONObject response = new JSONObject(responseText);
			
			if (response.optBoolean("success"))
			{
				this.callback.onResult(response.optString("thumbId"));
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
