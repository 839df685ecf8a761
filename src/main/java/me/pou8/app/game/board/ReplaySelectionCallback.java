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
	
	@Override
	public void onGroupSelected(ArrayList selectedGroup, int coinTossType, int initiative1, int initiative2) {
		// Same result screen as after a normal move. The coin toss and initiative values are
		// ignored.
		callback.board.view.showDialog(new GameResultScreen(
				callback.board.app, ((Scene) callback.board).state, callback.board.view, null, state.game, selectedGroup));
   }
    
}
