/*
 * A serializable callback with one hook, run once an asynchronous step has finished.
 */
package me.pou8.app.util.callback;

import java.io.Serializable;

/**
 * Called once when an asynchronous step has finished.
 */
public interface ActionCallback extends Serializable {
	public void onDone();
}
