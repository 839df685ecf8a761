/*
 * Retry hook for FavoritesThread, handed to handleServerError. After a login prompt, it requests
 * the same user and page again for the same listener, through loadFavorites on a new thread.
 */
package me.pou8.app.network;

import me.pou8.app.util.callback.ActionCallback;

class FavoritesRetryCallback implements ActionCallback {
	private final ListItem user;
	private final ListCallback listener;
	private final int page;
	       final FavoritesThread favoritesThread;

	FavoritesRetryCallback(FavoritesThread favoritesThread, ListItem user, int page, ListCallback listener) {
		this.favoritesThread = favoritesThread;
		this.user = user;
		this.page = page;
		this.listener = listener;
	}

	public void onDone() {
		favoritesThread.owner.loadFavorites(user, page, listener);
	}
}
