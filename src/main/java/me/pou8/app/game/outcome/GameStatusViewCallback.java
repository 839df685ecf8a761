package me.pou8.app.game.outcome;

import me.pou8.app.util.callback.ActionCallback;

class GameStatusViewCallback implements ActionCallback {
	
	final GameStatusView outerView;

	GameStatusViewCallback(GameStatusView outerView) {
		this.outerView = outerView;
	}

	@Override
	public void onAction() {
		// Replaces the current scene with this game's board for the refreshed state, passing along
		// the row's scene.
		outerView.app.currentView.setScene(outerView.state.game.getInfo().createBoardScreen(
				outerView.app, outerView.pou, outerView.view, outerView.scene, outerView.state));
	}
	
}
