/*
 * Searches for a friend by nickname on a background thread. The nickname is URL-encoded, so spaces
 * or ampersands cannot break the query. The raw reply goes to owner.parseFoundResponse with the
 * listener, and exceptions from the request or from the parsing go to handleError.
 */
package me.pou8.app.network;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;

class SearchFriendByNicknameTask extends Thread
{
	final ApiClient owner;
	private final String nickname;
	private final PlayerSelectListener callback;
	
	SearchFriendByNicknameTask(final ApiClient owner,
	                           final String nickname,
	                           final PlayerSelectListener callback)
	{
		this.owner = owner;
		this.nickname = nickname;
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		try
		{
			final HttpGet request = this.owner.buildGetRequest(
					"search/friend_by_nickname?n=" +
					URLEncoder.encode(this.nickname));
			
			final String responseText = this.owner.execute(request, false);
			this.owner.parseFoundResponse(responseText, this.callback);
		}
		catch (final Exception exception)
		{
			this.owner.handleError(exception, false);
		}
	}
}
