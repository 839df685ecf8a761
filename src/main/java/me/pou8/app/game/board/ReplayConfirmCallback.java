/*
 * Handles the yes-or-no answer that saveGame can request after a move.
 */
package me.pou8.app.game.board;

import me.pou8.app.engine.callback.BooleanCallback;
import me.pou8.app.game.outcome.GameState;

class ReplayConfirmCallback implements BooleanCallback {
	
	final GameBoardScreen board;
	private final GameState state;

	ReplayConfirmCallback(GameBoardScreen board, GameState state) {
		this.board = board;
		this.state = state;
	}
	
	@Override
	public void onResult(boolean confirmed) {
		if (confirmed) {
			board.view.showLoading();
			board.app.session.loadGames(state.game, 1, new ReplaySelectionCallback(this, state));
		} else {
			// Declining removes the pending highlights and unlocks the board so the player can
			// move again.
			board.clearHighlights();
			board.finished = false;
		}
	}
    
}
