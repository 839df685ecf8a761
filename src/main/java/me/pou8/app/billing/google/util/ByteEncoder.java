/*
 * Uses the standard Base64 alphabet with padding and no line breaks, through java.util.Base64.
 */
package me.pou8.app.billing.google.util;

import java.util.Base64;

/**
 * Turns bytes into text that can travel in a request body.
 */
public class ByteEncoder {

	/** The bytes in Base64. */
	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
