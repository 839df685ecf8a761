/*
 * Holds the item palette as two parallel arrays and maps a 1-based index to a resource name, a
 * colour or a tinted copy of an image.
 */
package me.pou8.app.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import me.pou8.app.App;

/**
 * The palette of item colours, by index 1 to 20: a name (a string resource), a colour, and an
 * image tinted to it. Index 6 is red, the colour the base images are drawn in.
 */
public class Util {

	/**
	 * NAMES and COLORS must keep the same length and order, entry i being index i + 1. An index
	 * outside 1 to 20 throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] NAMES = { "black", "white", "grey", "brown", "orange", "red", "pink", "purple",
			"violet", "blue", "sky", "cyan", "teal", "green", "lime", "olive", "yellow", "gold", "beige", "navy" };
	private static final int[] COLORS = { 0xFF222222, 0xFFF4F4F4, 0xFF8E8E8E, 0xFF7A4A21, 0xFFF28C28, 0xFFD32F2F,
			0xFFF48FB1, 0xFF7B1FA2, 0xFF9575CD, 0xFF1E56C8, 0xFF81D4FA, 0xFF00BCD4, 0xFF00897B, 0xFF2E7D32,
			0xFFAEEA00, 0xFF808000, 0xFFFFEB3B, 0xFFFFB300, 0xFFE8D5B0, 0xFF1A237E };

	/** The name of the string resource of the colour. */
	public static String getResName(int index) {
		// Index 6 gives "color_red".
		return "color_" + NAMES[index - 1];
	}

	/** The colour's name as shown. */
	public static String labelOf(int index) {
		return App.getStringByResName(getResName(index));
	}

	public static int getColor(int index) {
		return COLORS[index - 1];
	}

	/**
	 * A copy of the image with every drawn pixel in the colour of the index; null for no image.
	 */
	public static Bitmap tint(Bitmap source, int index) {
		if (source == null) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		// SRC_IN keeps the source's alpha and replaces its colour, so the copy is a silhouette in
		// the palette colour with the same transparent areas.
		paint.setColorFilter(new PorterDuffColorFilter(getColor(index), PorterDuff.Mode.SRC_IN));
		new Canvas(bitmap).drawBitmap(source, 0, 0, paint);
		return bitmap;
	}
}
