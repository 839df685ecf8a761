/*
 * onComplete takes no argument, so any result must be read from elsewhere.
 */
package me.pou8.app.engine.callback;

/**
 * Called once when a shop step (a purchase, an unlock) has finished.
 */
public interface CompletionCallback {
	public void onComplete();
}
