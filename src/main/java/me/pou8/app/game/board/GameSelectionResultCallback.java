/*
 * Turns the game list loaded after a saved, unfinished move into a GameResultScreen for that game;
 * only the games list is used.
 */
package me.pou8.app.game.board;

import java.util.ArrayList;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.outcome.GameResultScreen;
import me.pou8.app.game.outcome.GameSelectionListener;
import me.pou8.app.game.outcome.GameState;

class GameSelectionResultCallback implements GameSelectionListener {
	
	final GameStartCallback callback;
	private final GameState state;

	GameSelectionResultCallback(GameStartCallback callback, GameState state) {
		this.callback = callback;
		this.state = state;
	}
	
	@Override
	public void onGamesLoaded(ArrayList games, int count,
			int page, int perPage) {
		// The cast reaches the state field declared on Scene, which the board's own GameState
		// field named state hides.
		callback.board.view.showDialog(new GameResultScreen(
				callback.board.app, ((Scene) callback.board).state, callback.board.view, null, 
				state.game, games));
    }
	
}
