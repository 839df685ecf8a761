/*
 * Translates an outfit colour index from 1 to 20 into engine.Util's palette index through COLORS,
 * then asks Util for the resource name or the colour. Index 0 or anything above 20 is outside the
 * table.
 */
package me.pou8.app.util;

import me.pou8.app.engine.Util;

/**
 * The 20 colours of an outfit's parts, by index 1 to 20 (1 black, 6 red, 18 white): the names of
 * their string resources and their colours, taken from engine.Util's palette.
 */
public class ItemNames {

	/** engine.Util's index of each colour. */
	private static final int[] COLORS = { 1, 3, 10, 20, 11, 6, 5, 7, 8, 14, 15, 17, 13, 4, 19, 9, 16, 2, 18, 12 };

	/** The name of the string resource of the colour, as a whole word ("color_sky": "Sky blue"). */
	public static String fullName(int index) {
		return Util.getResName(COLORS[index - 1]);
	}

	/** The name of the string resource of the colour's short word ("sky": "Sky"). */
	public static String shortName(int index) {
		// This cuts the length of color_ off the front, so every full name must start with that
		// prefix.
		return fullName(index).substring("color_".length());
	}

	public static int getColor(int index) {
		return Util.getColor(COLORS[index - 1]);
	}
}
