package me.pou8.app.network;

import me.pou8.app.util.callback.ActionCallback;

/**
 * Retry hook that reruns the like toggle for the same user and direction through setLiked.
 */
class LikeRetryCallback implements ActionCallback
{
	final LikeToggleTask parent;
	private final ListItem user;
	private final boolean like;
	private final ActionCallback callback;

	LikeRetryCallback(final LikeToggleTask parent,
	                  final ListItem user,
	                  final boolean like,
	                  final ActionCallback callback)
	{
		this.parent = parent;
		this.user = user;
		this.like = like;
		this.callback = callback;
	}

	@Override
	public void onDone()
	{
		this.parent.owner.setLiked(this.user, this.like, this.callback);
	}
}
