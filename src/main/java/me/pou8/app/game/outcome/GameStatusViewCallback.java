package me.pou8.app.game.outcome;

import me.pou8.app.ui.menu.Dialog3;
import me.pou8.app.util.callback.ActionCallback;

class GameStatusViewCallback implements ActionCallback {
	
	final GameStatusView outerView;

	GameStatusViewCallback(GameStatusView outerView) {
		this.outerView = outerView;
	}

	@Override
	public void onDone() {
		// Replaces the current scene with this game's board for the refreshed state, passing along
		// the row's scene.
		outerView.app.currentView.showDialog(outerView.state.game.getInfo().createBoardScreen(
				outerView.app, ((Dialog3) outerView).state, outerView.view, outerView.dialog, outerView.state));
	}
	
}
