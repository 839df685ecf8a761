/*
 * Maps body colour codes to engine.Util palette entries. Codes 1 to 15 go through COLORS, and any
 * higher code is the pet's own brown, a fixed colour named from Util entry 4. Letters map to codes
 * by position, with 'A' as 1.
 */
package me.pou8.app.util;

import java.util.ArrayList;
import java.util.List;

import me.pou8.app.engine.Util;

/**
 * The palette of the pet's body colours, by code 1 to 16 or by letter 'A' to 'P' (8 'H' white);
 * 'P' is the pet's own brown, the colour it has when none is chosen.
 */
public class Palettes {

	/** engine.Util's index of each colour but the pet's own. */
	private static final int[] COLORS = { 1, 3, 10, 11, 14, 15, 17, 2, 5, 6, 7, 8, 9, 13, 18 };

	public static int colorCode(char letter) {
		// For example, 'H' gives 8 and 'P' gives 16.
		return letter - 'A' + 1;
	}

	/** The codes in order, the pet's own last when withOwn; into is filled, or a new list when null. */
	public static List<Integer> codes(boolean withOwn, List<Integer> into) {
		// Codes are appended, so entries already in into stay before them.
		List<Integer> codes = into == null ? new ArrayList<Integer>() : into;
		for (int code = 1; code <= COLORS.length; code++) {
			codes.add(code);
		}
		if (withOwn) {
			codes.add(colorCode('P'));
		}
		return codes;
	}

	public static int getColor(int code) {
		// Any code above 15 takes the fixed brown; code 0 or below falls outside COLORS.
		return code > COLORS.length ? 0xFFB5762F : Util.getColor(COLORS[code - 1]);
	}

	/** The name of the colour's string resource. */
	public static String getName(int code) {
		return Util.getResName(code > COLORS.length ? 4 : COLORS[code - 1]);
	}
}
