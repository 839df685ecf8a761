/*
 * Opens the board for a refreshed row; the cast picks the state field declared on Dialog3, which
 * the row's GameState field hides.
 */
package me.pou8.app.game.outcome;

import me.pou8.app.ui.menu.Dialog3;
import me.pou8.app.util.callback.ActionCallback;

class GameStatusViewCallback implements ActionCallback {
	
	final GameStatusView row;

	GameStatusViewCallback(GameStatusView row) {
		this.row = row;
	}

	@Override
	public void onDone() {
		row.app.currentView.showDialog(row.state.game.getInfo().createBoardScreen(
				row.app, ((Dialog3) row).state, row.view, row.dialog, row.state));
	}
	
}
