/*
 * Retry hook for the account-info request; when signalled it calls the owning ApiClient's
 * resolveUser with the original listener, reaching the client through the parent task's owner
 * field.
 */
package me.pou8.app.network;

import me.pou8.app.util.callback.ActionCallback;
import me.pou8.app.network.account.ResultListener;

class FetchAccountInfoRetryCallback implements ActionCallback
{
	final FetchAccountInfoTask parent;
	private final ResultListener callback;
	
	FetchAccountInfoRetryCallback(final FetchAccountInfoTask parent,
			                      final ResultListener callback)
	{
		this.parent = parent;
		this.callback = callback;
	}
	
	@Override
	public void onDone()
	{
		this.parent.owner.resolveUser(this.callback);
	}
}
