/*
 * Shows the result screen for the game list loaded after ReplayConfirmCallback was confirmed.
 */
package me.pou8.app.game.board;

import java.util.ArrayList;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.outcome.GameResultScreen;
import me.pou8.app.game.outcome.GameSelectionListener;
import me.pou8.app.game.outcome.GameState;

class ReplaySelectionCallback implements GameSelectionListener {
	
	final ReplayConfirmCallback callback;
	private final GameState state;

	ReplaySelectionCallback(ReplayConfirmCallback callback, GameState state) {
		this.callback = callback;
		this.state = state;
	}
	
	/**
	 * The null dialog leaves the screen without a parent, so GameResultScreen.onTouch can supply
	 * one on back.
	 */
	@Override
	public void onGamesLoaded(ArrayList games, int count, int page, int perPage) {
		// Same result screen as after a normal move. The count and paging values are
		// ignored.
		callback.board.view.showDialog(new GameResultScreen(
				callback.board.app, ((Scene) callback.board).state, callback.board.view, null, state.game, games));
   }
    
}
