/*
 * Behaves exactly as LoginThread; with a key of "", the query becomes e= with no value.
 */
package me.pou8.app.network;

import me.pou8.app.util.callback.ActionCallback;

/**
 * Signs in by a key and a password: the key is an email, or "" for the account of the session,
 * whose first sign-in sets its password (the step after registration).
 */
class SignInThread extends LoginThread {

	SignInThread(ApiClient owner, String email, String password, ActionCallback callback) {
		super(owner, email, password, callback);
	}
}
