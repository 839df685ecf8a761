package me.pou8.app.network;

import me.pou8.app.StringCallback;
import me.pou8.app.util.callback.ActionCallback;

/**
 * Hands text from a string prompt on to the owner's checkEmail, passing the stored callback along.
 */
class ForwardListener implements StringCallback
{
	final LoginThread api;
	private final ActionCallback callback;
	
	ForwardListener(final LoginThread api,
	                final ActionCallback callback)
	{
		this.api = api;
		this.callback = callback;
	}
	
	@Override
	public void onText(final String msg)
	{
		this.api.owner.checkEmail(msg, this.callback);
	}
}
