/*
 * Keeps the recipient, type id and callback of one send so that a retry can enter sendMessage
 * again through the parent task's ApiClient; a Thread object cannot be started twice, so the
 * parent itself is not rerun.
 */
package me.pou8.app.network;

import me.pou8.app.util.callback.ActionCallback;

/**
 * Retry hook for sending; calls sendMessage with the same user, type id and callback.
 */
class SendMessageRetryCallback implements ActionCallback
{
	final SendMessageTask parent;
	private final ListItem user;
	private final int typeId;
	private final ActionCallback callback;

	SendMessageRetryCallback(final SendMessageTask parent,
	                         final ListItem user,
	                         final int typeId,
	                         final ActionCallback callback)
	{
		this.parent = parent;
		this.user = user;
		this.typeId = typeId;
		this.callback = callback;
	}

	@Override
	public void onDone()
	{
		this.parent.owner.sendMessage(this.user, this.typeId, this.callback);
	}
}
