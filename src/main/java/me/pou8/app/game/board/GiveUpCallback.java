/*
 * Applies a confirmed surrender by ending a copy of the board's state as surrendered and
 * submitting it through the board.
 */
package me.pou8.app.game.board;

import me.pou8.app.engine.callback.BooleanCallback;
import me.pou8.app.game.outcome.GameState;

class GiveUpCallback implements BooleanCallback {
	
	final GameBoardScreen board;
	private final boolean surrenderLoses;

	GiveUpCallback(GameBoardScreen board, boolean surrenderLoses) {
		this.board = board;
		this.surrenderLoses = surrenderLoses;
	}

	@Override
	public void onResult(boolean confirmed) {
		if (confirmed) {
			GameState newState = new GameState(board.state);
			newState.surrendered = true;
			newState.finished = true;
			// The opponent is named winner only when surrendering loses; otherwise winner keeps
			// its copied value.
			if (surrenderLoses) {
				newState.winner = (newState.localPlayer == 1 ? 2 : 1);
				newState.winCoins = board.winCoins;
			}
			board.submitMove(newState);
		}
	}
	
}
