/*
 * A TumbleBody whose type alone marks it as a star that the ball collects for a point.
 */
package me.pou8.app.game.tumble;

import android.graphics.Bitmap;

import org.jbox2d.dynamics.World;

/**
 * A pickup on a platform: the ball takes it and scores.
 */
class Item extends TumbleBody {
	Item(Bitmap bitmap, World world, float pixelsPerMeter) {
		super(bitmap, world, pixelsPerMeter);
	}
}
