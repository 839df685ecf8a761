package me.pou8.app.network;

import me.pou8.app.util.callback.ActionCallback;

/**
 * Retry hook for sending; calls loadDetails with the same user, recipient id and callback.
 */
class SendMessageRetryCallback implements ActionCallback
{
	final SendMessageTask parent;
	private final ListItem user;
	private final int recipientId;
	private final ActionCallback callback;

	SendMessageRetryCallback(final SendMessageTask parent,
	                         final ListItem user,
	                         final int recipientId,
	                         final ActionCallback callback)
	{
		this.parent = parent;
		this.user = user;
		this.recipientId = recipientId;
		this.callback = callback;
	}

	@Override
	public void onDone()
	{
		this.parent.owner.loadDetails(this.user, this.recipientId, this.callback);
	}
}
