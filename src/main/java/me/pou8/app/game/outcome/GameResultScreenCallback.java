/*
 * Loads each GameStatusView avatar once Assets.runLater calls back, skipping other items such as
 * the NewGameButton.
 */
package me.pou8.app.game.outcome;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou8.app.util.callback.ActionCallback;
import me.pou8.app.ui.menu.Dialog3;

class GameResultScreenCallback implements ActionCallback {
	
	final GameResultScreen screen;
	private final ArrayList items;

	GameResultScreenCallback(GameResultScreen screen, ArrayList items) {
		this.screen = screen;
		this.items = items;
	}

	@Override
	public void onDone() {
		// items is the list createItems returned, so the rows on screen are the ones updated.
		Iterator x = items.iterator();
		Dialog3 d;
		while (x.hasNext()) {
			if ((d = (Dialog3)x.next()) instanceof GameStatusView) {
				((GameStatusView)d).loadAvatar();
			}
		}
	}
	
}
