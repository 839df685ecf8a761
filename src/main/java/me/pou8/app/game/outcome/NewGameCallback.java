/*
 * Asks the session to create a game against the selected player and hands the result to
 * GameStateResultCallback.
 */
package me.pou8.app.game.outcome;

import me.pou8.app.network.ListItem;
import me.pou8.app.network.PlayerSelectListener;

class NewGameCallback implements PlayerSelectListener {
	
	final NewGameButton button;

	NewGameCallback(NewGameButton button) {
		this.button = button;
	}

	@Override
	public void onSelect(ListItem listItem) {
		button.app.session.createGame(listItem, button.game, new GameStateResultCallback(this));
	}
	
}
