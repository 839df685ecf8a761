/*
 * Maps a level from 2 to 19 to a colour through parallel tables indexed by level - 2; other levels
 * fall outside the arrays. getColor builds an HSV colour from the level's hue, paler for level 2,
 * and returns fixed colours for levels 6, 18 and 19.
 */
package me.pou8.app.ui;

import android.graphics.Color;

/**
 * The colours of the garden's clouds and flowers by level 2 to 19: the name of the colour's
 * string resource (also the picture's file name for the levels drawn in their own picture: 6, 18
 * and 19), the hue that tints the red base picture to it, and the colour of its tile.
 */
public class Colors {

	private static final String[] NAMES = { "beige", "red", "orange", "gold", "brown", "yellow", "lime", "green",
			"teal", "cyan", "sky", "blue", "navy", "violet", "purple", "pink", "white", "grey" };
	private static final int[] HUES = { 35, 0, 30, 45, 25, 58, 80, 120, 170, 185, 200, 215, 235, 260, 285, 330, 0, 0 };

	public static String getName(int level) {
		// For example, level 9 gives index 7, which is color_green.
		return "color_" + NAMES[level - 2];
	}

	public static int getHue(int level) {
		return HUES[level - 2];
	}

	/** The tile's colour: the hue, or the plain colour of a level with its own picture. */
	public static int getColor(int level) {
		switch (level) {
			case 6:
				return 0xFF7A4A21;
			case 18:
				return 0xFFE0E0E0;
			case 19:
				return 0xFF8E8E8E;
		}
		// For example, level 9 gives hue 120, saturation 0.8 and value 0.85.
		return Color.HSVToColor(new float[] { getHue(level), level == 2 ? 0.4f : 0.8f, 0.85f });
	}
}
