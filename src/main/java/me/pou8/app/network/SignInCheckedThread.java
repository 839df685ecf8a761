/*
 * Changes only what happens when the server refuses the sign-in.
 */
package me.pou8.app.network;

import me.pou8.app.util.callback.ActionCallback;

/**
 * A sign-in whose refusal asks the player again only when form is set, and is only shown when
 * fail is set.
 */
class SignInCheckedThread extends LoginThread {
	private final boolean form;
	private final boolean fail;

	SignInCheckedThread(ApiClient owner, String email, String password, boolean form, boolean fail,
			ActionCallback callback) {
		super(owner, email, password, callback);
		this.form = form;
		this.fail = fail;
	}

	@Override
	void refused(String type) {
		// With form set, the full prompt follows; with only fail set, just the message is shown;
		// with neither, the refusal passes silently.
		if (form) {
			super.refused(type);
		} else if (fail) {
			owner.showServerError(type);
		}
	}
}
