/*
 * Text callback that passes the entered string, together with the stored action callback, to
 * checkEmail on the ApiClient it reaches through the login thread's owner field.
 */
package me.pou8.app.network;

import me.pou8.app.StringCallback;
import me.pou8.app.util.callback.ActionCallback;

class ForwardListener implements StringCallback
{
	final LoginThread loginThread;
	private final ActionCallback callback;
	
	ForwardListener(final LoginThread loginThread,
	                final ActionCallback callback)
	{
		this.loginThread = loginThread;
		this.callback = callback;
	}
	
	@Override
	public void onText(final String msg)
	{
		this.loginThread.owner.checkEmail(msg, this.callback);
	}
}
