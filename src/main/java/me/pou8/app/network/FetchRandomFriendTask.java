/*
 * Asks the server for a random friend on a background thread and hands the raw reply to
 * owner.parseFoundResponse, which reports to the PlayerSelectListener; exceptions from the request
 * or from parseFoundResponse go to handleError.
 */
package me.pou8.app.network;

import org.apache.http.client.methods.HttpGet;

class FetchRandomFriendTask extends Thread
{
	final ApiClient owner;
	private final PlayerSelectListener callback;
	
	FetchRandomFriendTask(final ApiClient owner,
	                      final PlayerSelectListener callback)
	{
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		try
		{
			final HttpGet request = this.owner.buildGetRequest(
					"search/random_friend");
			
			final String responseText = this.owner.execute(request, false);
			this.owner.parseFoundResponse(responseText, this.callback);
		}
		catch (final Exception exception)
		{
			this.owner.handleError(exception, false);
		}
	}
}
