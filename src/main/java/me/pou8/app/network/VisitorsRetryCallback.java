/*
 * Retry hook for VisitorsThread, handed to handleServerError. It loads the same user and page
 * again for the same listener through loadVisitors on a new thread.
 */
package me.pou8.app.network;

import me.pou8.app.util.callback.ActionCallback;

class VisitorsRetryCallback implements ActionCallback {
	private final ListItem user;
	private final ListCallback listener;
	private final int page;
	       final VisitorsThread visitorsThread;

	VisitorsRetryCallback(VisitorsThread visitorsThread, ListItem user, int page, ListCallback listener) {
		this.visitorsThread = visitorsThread;
		this.user = user;
		this.page = page;
		this.listener = listener;
	}

	public void onDone() {
		visitorsThread.owner.loadVisitors(user, page, listener);
	}
}
