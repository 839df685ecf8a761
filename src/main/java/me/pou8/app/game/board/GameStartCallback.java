/*
 * Runs after a move is saved: credits a local win, then shows the game's result screen if the game
 * ended, or else loads the game list for GameSelectionResultCallback.
 */
package me.pou8.app.game.board;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.util.callback.ActionCallback;
import me.pou8.app.game.ResultInfo;
import me.pou8.app.game.outcome.GameState;

class GameStartCallback implements ActionCallback {
	
	final GameBoardScreen board;
	private final GameState state;

	GameStartCallback(GameBoardScreen board, GameState state) {
		this.board = board;
		this.state = state;
	}
	
	@Override
	public void onDone() {
		// Runs after a successful save. A win adds board.winCoins to both score counters and
		// counts one more win.
		if (state.isWinner()) {
			board.state.game.scoreCounter.add(board.winCoins);
			((Scene) board).state.stats.gameScore.add(board.winCoins);
			board.view.refresh();
			board.state.game.wonCounter.increment();
		}
		if (state.finished) {
			boolean isWinner = state.isWinner();
			// Coins in the ResultInfo are 0 unless the local player won.
			board.view.showDialog(state.game.getInfo().create(
					board.app, ((Scene) board).state, board.view, state.game, new ResultInfo(isWinner, state.getStatusText(), 0, isWinner ? board.winCoins : 0, null)));
		} else {
			board.view.showLoading();
			board.app.session.loadGames(state.game, 1, new GameSelectionResultCallback(this, state));
		}
	}
	
}
