/*
 * Assets.compose returns the bitmap once draw returns.
 */
package me.pou8.app.engine.draw;

import android.graphics.Canvas;

/**
 * Paints into a fresh bitmap (Assets.compose).
 */
public interface CanvasCallback {
	public void draw(Canvas canvas);
}
