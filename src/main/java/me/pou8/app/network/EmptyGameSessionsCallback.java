/*
 * Retry hook used by FetchGameSessionsTask that does not repeat the request; it hands the listener
 * an empty session list with total 0, page 1 and page size 1.
 */
package me.pou8.app.network;

import java.util.ArrayList;

import me.pou8.app.util.callback.ActionCallback;
import me.pou8.app.game.outcome.GameSelectionListener;
import me.pou8.app.game.outcome.GameState;

class EmptyGameSessionsCallback implements ActionCallback
{
	final FetchGameSessionsTask parent;
	private final GameSelectionListener listener;

	EmptyGameSessionsCallback(final FetchGameSessionsTask parent,
	                          final GameSelectionListener listener)
	{
		this.parent = parent;
		this.listener = listener;
	}

	@Override
	public void onDone()
	{
		this.listener.onGamesLoaded(new ArrayList<GameState>(), 0, 1, 1);
	}
}
