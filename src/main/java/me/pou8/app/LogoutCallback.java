/*
 * Clears the signed-in session, the nickname, the auth token and the game state's account, then
 * saves, so the cleared values are what get stored.
 */
package me.pou8.app;

import me.pou8.app.util.callback.ActionCallback;

/**
 * Runs once the server has ended the session: the player is signed out here too, and that is
 * saved.
 */
class LogoutCallback implements ActionCallback {

	final App app;

	LogoutCallback(App app) {
		this.app = app;
	}

	@Override
	public void onDone() {
		app.session.session = "";
		app.session.currentUser = null;
		app.session.name = app.nickname = app.authToken = "";
		app.gameState.account = null;
		app.save();
	}
}
