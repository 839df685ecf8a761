/*
 * Retry action for a likes list that failed to load; it starts the load again through the same
 * client, for the same listener.
 */
package me.pou8.app.network;

import me.pou8.app.util.callback.ActionCallback;

/**
 * Retry for TopLikesThread: loads the whole list again for the same listener.
 */
class TopLikesRetryCallback implements ActionCallback {
	private final ListCallback result;
	final TopLikesThread topLikesThread;

	TopLikesRetryCallback(TopLikesThread topLikesThread, ListCallback result) {
		this.topLikesThread = topLikesThread;
		this.result = result;
	}

	public void onDone() {
		topLikesThread.owner.loadTopLikes(result);
	}
}
