/*
 * Searches for a friend by email address on a background thread. The address is URL-encoded into
 * the query, and the raw reply is handed to owner.parseFoundResponse together with the listener.
 * Exceptions from the request or from the parsing go to handleError.
 */
package me.pou8.app.network;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;

class SearchFriendByEmailTask extends Thread
{
	final ApiClient owner;
	private final String email;
	private final PlayerSelectListener callback;
	
	SearchFriendByEmailTask(final ApiClient owner,
	                        final String email,
	                        final PlayerSelectListener callback)
	{
		this.owner = owner;
		this.email = email;
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		try
		{
			final HttpGet request = this.owner.buildGetRequest(
					"search/friend_by_email?e=" +
					URLEncoder.encode(this.email));
			
			final String responseText = this.owner.execute(request, false);
			this.owner.parseFoundResponse(responseText, this.callback);
		}
		catch (final Exception exception)
		{
			this.owner.handleError(exception, false);
		}
	}
}
