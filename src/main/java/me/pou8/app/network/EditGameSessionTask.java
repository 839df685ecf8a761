/*
 * Sends the local state of one game session to the server on a background thread and reports the
 * outcome. run reads the game logic's version and signs the saved state joined with that version.
 * It then posts the state as a UTF-8 body, with the turn, finish, surrender and winner fields in
 * the query. A success reply fires callback. A failed reply goes first to owner.handleServerError,
 * and errorListener then learns whether the refusal was a NotYourTurn error.
 */
package me.pou8.app.network;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

import me.pou8.app.game.outcome.GameState;
import me.pou8.app.util.callback.ActionCallback;
import me.pou8.app.engine.callback.BooleanCallback;

class EditGameSessionTask extends Thread
{
	final ApiClient owner;
	private final GameState session;
	private final ActionCallback callback;
	private final BooleanCallback errorListener;
	
	EditGameSessionTask(final ApiClient owner,
	                    final GameState session,
	                    final ActionCallback callback,
	                    final BooleanCallback errorListener)
	{
		this.owner = owner;
		this.session = session;
		this.callback = callback;
		this.errorListener = errorListener;
	}
	
	@Override
	public void run()
	{
		try
		{
			// The same version is both signed and sent as v, so the signature matches the query;
			// for savedState "abc" and version 3 the signed text is "abc3".
			final int version = this.session.game.getLogic().getVersion();
			
			final String chunk = this.session.savedState + version;
			final String signature =
					this.owner.app.sign(chunk);
			
			// Booleans travel as 1 or 0, so a finished session that was not surrendered sends e=1
			// and c=0.
			final HttpPost request = this.owner.buildPostRequest(
					"game/session/edit?id=" +
					this.session.gameId +
					"&v=" + version +
					"&ch=" + URLEncoder.encode(signature) +
					"&tO=" + this.session.currentPlayer +
					"&e=" + (this.session.finished ? 1 : 0) +
					"&c=" + (this.session.surrendered ? 1 : 0) +
					"&wB=" + this.session.winner + "&wC=" + this.session.winCoins);
			
			final ByteArrayEntity body =
					new ByteArrayEntity(this.session.savedState.getBytes("UTF-8"));

			request.setEntity(body);
			
			String responseText = this.owner.execute(request, false);
			final JSONObject response = new JSONObject(responseText);
			
			if (response.optBoolean("success"))
			{
				this.callback.onDone();
			}
			else
			{				
				final JSONObject error =
						response.optJSONObject("error");
		        if (error != null)
		        {
		        	// errorListener is called only when handleServerError returns false; when it
		        	// returns true, or when the reply has no error object, neither listener fires.
		        	if (!this.owner.handleServerError(error, false, true, null))
		        	{
		        		final String type = error.optString("type");
		        		if (type.equals("NotYourTurn"))
		        			this.errorListener.onResult(true);
		        		else this.errorListener.onResult(false);		        		
		        	}
		        }
			}
		}
		catch (final Exception exception)
		{
			// Any exception, including an unparsable reply, is passed to handleError and then
			// reported to errorListener as false.
			this.owner.handleError(exception, false);
			this.errorListener.onResult(false);
		}
	}
}
