package me.pou8.app.network;

import me.pou8.app.util.callback.ActionCallback;

/**
 * Retry hook for the score upload; when it is signalled it calls submitScores with the original
 * callback.
 */
class SubmitScoresRetryCallback implements ActionCallback
{
	final SubmitScoresTask parent;
	private final ActionCallback callback;

	SubmitScoresRetryCallback(final SubmitScoresTask parent,
	                          final ActionCallback callback)
	{
		this.parent = parent;
		this.callback = callback;
	}
	
	@Override
	public void onDone()
	{
		this.parent.owner.submitScores(this.callback);
	}
}
