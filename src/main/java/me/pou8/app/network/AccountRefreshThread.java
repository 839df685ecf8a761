/*
 * An account fetch that is started with no result listener.
 */
package me.pou8.app.network;

/**
 * Loads the signed-in account again, even when one is already known.
 */
class AccountRefreshThread extends FetchAccountInfoTask {

	AccountRefreshThread(ApiClient owner) {
		super(owner, null);
	}
}
