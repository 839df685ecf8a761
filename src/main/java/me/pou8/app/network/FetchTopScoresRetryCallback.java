package me.pou8.app.network;

import me.pou8.app.util.callback.ActionCallback;

/**
 * Retry hook for the top-score request; reruns fetchTopScores with the same game id, period and
 * list callback.
 */
class FetchTopScoresRetryCallback implements ActionCallback
{
	final FetchTopScoresTask parent;
	private final int gameId;
	private final String period;
	private final ListCallback callback;
	
	FetchTopScoresRetryCallback(final FetchTopScoresTask parent,
	                            final int gameId,
	                            final String period,
	                            final ListCallback callback)
	{
		this.parent = parent;
		this.gameId = gameId;
		this.period = period;
		this.callback = callback;
	}
	
	@Override
	public void onDone()
	{
		this.parent.owner.fetchTopScores(this.gameId, this.period, this.callback);
	}
}
