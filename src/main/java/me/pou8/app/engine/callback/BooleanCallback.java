/*
 * Implementers get the single flag; which meaning it has is set by each caller.
 */
package me.pou8.app.engine.callback;

/**
 * A yes/no or success/failure result.
 */
public interface BooleanCallback {
	public void onResult(boolean result);
}
