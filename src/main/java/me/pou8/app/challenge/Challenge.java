package me.pou8.app.challenge;

import android.graphics.Bitmap;

import me.pou8.app.growth.GameState;

/**
 * A goal of a game; the challenges issue gives it its goals and rewards. Here, the smallest form
 * that the game-over dialog compiles against.
 */
public abstract class Challenge {
	public boolean completed;

	public abstract Bitmap getIcon();

	/** 1 when met; more past it. */
	public abstract float getProgress(GameState state);
}
