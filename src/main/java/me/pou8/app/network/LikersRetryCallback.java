/*
 * Retry hook for LikersThread, handed to handleServerError. It loads the same user and page again
 * for the same listener through loadLikers.
 */
package me.pou8.app.network;

import me.pou8.app.util.callback.ActionCallback;

class LikersRetryCallback implements ActionCallback {
	private final ListItem user;
	private final ListCallback listener;
	private final int page;
	   final LikersThread likersThread;

	LikersRetryCallback(LikersThread likersThread, ListItem user, int page, ListCallback listener) {
		this.likersThread = likersThread;
		this.user = user;
		this.page = page;
		this.listener = listener;
	}

	public void onDone() {
		likersThread.owner.loadLikers(user, page, listener);
	}
}
