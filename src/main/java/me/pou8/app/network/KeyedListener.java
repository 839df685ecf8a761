/*
 * Text callback that completes a sign-in: it calls signIn on the login thread's ApiClient with the
 * stored key first, the entered text second and the stored action callback last.
 */
package me.pou8.app.network;

import me.pou8.app.StringCallback;
import me.pou8.app.util.callback.ActionCallback;

class KeyedListener implements StringCallback
{
	final LoginThread loginThread;
	private final String key;
	private final ActionCallback callback;
	
	KeyedListener(final LoginThread loginThread,
	              final String key,
	              final ActionCallback callback)
	{
		this.loginThread = loginThread;
		this.key = key;
		this.callback = callback;
	}
	
	@Override
	public void onText(final String msg)
	{
		this.loginThread.owner.signIn(this.key, msg, this.callback);
	}
}
