package me.pou8.app.engine;

import java.security.MessageDigest;

/**
 * Static helpers for entered text and hashes.
 */
public class Assets {

	/**
	 * Trims the text and drops control characters.
	 */
	public static String clean(String text) {
		StringBuilder builder = new StringBuilder();
		for (char c : text.trim().toCharArray()) {
			if (!Character.isISOControl(c)) {
				builder.append(c);
			}
		}
		return builder.toString();
	}

	/**
	 * A nickname is 3 to 20 letters, digits, spaces, dots, dashes or underscores.
	 */
	public static boolean isValid(String text) {
		return text.matches("[\\p{L}\\p{N} ._-]{3,20}");
	}

	/**
	 * MD5 of the text as 32 lower-case hex digits; the same text always gives the same hash.
	 */
	public static String hash(String text) {
		try {
			StringBuilder builder = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (Exception exception) {
			return "";
		}
	}
}
