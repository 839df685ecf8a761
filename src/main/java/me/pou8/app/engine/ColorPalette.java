/*
 * A thin front to Util's palette for lipsticks and mustaches, so they share one list of colours
 * and names. Every method passes the index straight through, with the same 1 to 20 range.
 */
package me.pou8.app.engine;

import android.graphics.Bitmap;

/**
 * The colours of the lipsticks and mustaches by index 1 to 20: the same palette as the beards'
 * (Util), whose index 6 is the red that the base images are drawn in.
 */
public class ColorPalette {

	/** The name of the string resource of the colour. */
	public static String getNameKey(int index) {
		return Util.getResName(index);
	}

	public static int getColor(int index) {
		return Util.getColor(index);
	}

	/** A copy of the image in the colour; null for no image. */
	public static Bitmap tint(Bitmap bitmap, int index) {
		return Util.tint(bitmap, index);
	}
}
