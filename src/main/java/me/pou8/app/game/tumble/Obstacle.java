/*
 * A TumbleBody whose type alone marks it as a spike that ends the round on touch.
 */
package me.pou8.app.game.tumble;

import android.graphics.Bitmap;

import org.jbox2d.dynamics.World;

/**
 * A spike on a platform: the ball that touches it ends the round.
 */
class Obstacle extends TumbleBody {
	Obstacle(Bitmap bitmap, World world, float pixelsPerMeter) {
		super(bitmap, world, pixelsPerMeter);
	}
}
