package me.pou8.app.engine.callback;

/**
 * Receives a text result, such as a server reply or a saved file's path.
 */
public interface ResultCallback {
	public void onResult(String result);
}
