/*
 * Opens the board for a newly created game and adds its row to the result screen that holds the
 * NewGameButton.
 */
package me.pou8.app.game.outcome;

class GameStateResultCallback implements GameStateListener {
	
	final NewGameCallback callback;

	GameStateResultCallback(NewGameCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onGameStateChanged(GameState gameState) {
		callback.button.app.currentView.showDialog(callback.button.game.getInfo().createBoardScreen(
				callback.button.app, callback.button.state, callback.button.view, callback.button.dialog, gameState));
		// Create and add a GameStatusView widget representing this new state
		GameStatusView sv = new GameStatusView(callback.button.dialog, gameState);
		// Index 1 puts the new row right after the NewGameButton at index 0.
		callback.button.dialog.insertItem(sv, 1);
		sv.loadAvatar();
	}
	
}
