/*
 * Text callback for a re-entered address; it passes the text to the ApiClient's checkEmail with no
 * follow-up callback.
 */
package me.pou8.app.network;

import me.pou8.app.StringCallback;

class ResetPasswordCallback implements StringCallback
{
	final ResetPasswordTask parent;
	
	ResetPasswordCallback(final ResetPasswordTask parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onText(final String msg)
	{
		this.parent.owner.checkEmail(msg, null);
	}
}
