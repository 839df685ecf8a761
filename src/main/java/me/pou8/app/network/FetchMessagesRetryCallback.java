/*
 * A Thread object can be started only once, so this hook keeps the request's arguments and goes
 * back through the ApiClient rather than rerunning the parent task.
 */
package me.pou8.app.network;

import me.pou8.app.util.callback.ActionCallback;
import me.pou8.app.network.chat.Listener;

/**
 * Retry hook for message loading; calls loadMessages with the same user, since value and listener.
 */
class FetchMessagesRetryCallback implements ActionCallback
{
	final FetchMessagesTask parent;
	private final ListItem user;
	private final int since;
	private final Listener listener;

	FetchMessagesRetryCallback(final FetchMessagesTask parent,
	                           final ListItem user,
	                           final int since,
	                           final Listener listener)
	{
		this.parent = parent;
		this.user = user;
		this.since = since;
		this.listener = listener;
	}

	@Override
	public void onDone()
	{
		this.parent.owner.loadMessages(this.user, this.since, this.listener);
	}
}
