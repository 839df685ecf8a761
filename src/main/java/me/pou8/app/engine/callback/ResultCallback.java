/*
 * Implementations must check for null before using the text.
 */
package me.pou8.app.engine.callback;

/**
 * A text result: a saved file's path or a reply, null when it failed.
 */
public interface ResultCallback {
	public void onResult(String result);
}
