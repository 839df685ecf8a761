/*
 * Text callback that sends the entered string and the stored action callback to the ApiClient's
 * checkEmail, holding the client directly rather than through a login thread.
 */
package me.pou8.app.network;

import me.pou8.app.StringCallback;
import me.pou8.app.util.callback.ActionCallback;

class ForwardTokenListener implements StringCallback
{
	final ApiClient owner;
	private final ActionCallback callback;
	
	ForwardTokenListener(final ApiClient owner,
	                     final ActionCallback callback)
	{
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void onText(final String msg)
	{
		this.owner.checkEmail(msg, this.callback);
	}
}
