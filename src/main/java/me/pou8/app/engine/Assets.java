/*
 * Stateless helpers the rest of the app calls directly. They load and recolour images from assets,
 * compose and scale bitmaps, clean and check typed text, hash text with MD5 and parse Set-Cookie
 * headers. Nothing here keeps state between calls.
 */
package me.pou8.app.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.InputStream;
import java.security.MessageDigest;

import org.apache.http.impl.cookie.BasicClientCookie;

import me.pou8.app.App;
import me.pou8.app.engine.draw.CanvasCallback;
import me.pou8.app.util.callback.ActionCallback;

/**
 * Static helpers for the images under assets, entered text, hashes and cookies.
 */
public class Assets {

	/**
	 * Runs the callback later on a thread of its own, for work such as loading pictures that the
	 * UI thread should not wait for.
	 */
	public static void runLater(final ActionCallback callback) {
		// Each call starts a new thread, so two callbacks run in no set order. The callback must
		// not touch views, which Android allows only on the UI thread.
		new Thread() {
			public void run() {
				callback.onDone();
			}
		}.start();
	}

	/**
	 * The image at that path under assets, or null when it is missing.
	 */
	public static Bitmap load(String asset) {
		try {
			// A missing file throws into the catch and gives null, and an image that cannot be
			// decoded gives null from decodeStream, so callers must check.
			InputStream stream = App.instance.getAssets().open(asset);
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
			return bitmap;
		} catch (Exception exception) {
			return null;
		}
	}

	/**
	 * A copy of the image in the hue (0 to 360), its colours' saturation multiplied by sat; null
	 * for no image.
	 */
	public static Bitmap tint(Bitmap source, int hue, float sat) {
		if (source == null) {
			return null;
		}
		int w = source.getWidth(), h = source.getHeight();
		int[] pixels = new int[w * h];
		float[] hsv = new float[3];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++) {
			Color.colorToHSV(pixels[i], hsv);
			// Only hue and saturation change; brightness (hsv[2]) and the pixel's own alpha stay.
			// For example, hue 120 and sat 0.5 turn a pixel of saturation 0.8 into a green of
			// saturation 0.4.
			hsv[0] = hue;
			hsv[1] *= sat;
			pixels[i] = Color.HSVToColor(Color.alpha(pixels[i]), hsv);
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * A copy of the bitmap scaled to w by h pixels.
	 */
	public static Bitmap createBitmap(Bitmap bitmap, int w, int h) {
		// Each side is at least 1, because createScaledBitmap throws on a zero or negative size.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, w), Math.max(1, h), true);
	}

	/**
	 * A new w by h bitmap with what the callback paints on it.
	 */
	public static Bitmap compose(int w, int h, CanvasCallback callback) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		callback.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * A copy of the image scaled to w by h; null for no image.
	 */
	public static Bitmap resize(Bitmap bitmap, float w, float h) {
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, Math.round(w), Math.round(h), true);
	}

	/**
	 * The last part of the path, after its last "/".
	 */
	public static String getFileName(String path) {
		// With no "/", lastIndexOf gives -1 and the whole path comes back. "a/b/c.png" gives
		// "c.png", and a path ending in "/" gives an empty name.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * Trims the text and drops control characters.
	 */
	public static String clean(String text) {
		StringBuilder builder = new StringBuilder();
		// trim first removes spaces and control characters at both ends, and the loop then drops
		// those inside: "  ab\tc " gives "abc".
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
		// matches needs the whole text to fit. \p{L} and \p{N} accept letters and digits of any
		// script, and the length counts chars, so "ab" fails and "Bob_2" passes.
		return text.matches("[\\p{L}\\p{N} ._-]{3,20}");
	}

	/**
	 * MD5 of the text as 32 lower-case hex digits; the same text always gives the same hash.
	 */
	public static String hash(String text) {
		try {
			StringBuilder builder = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				// The & 0xff keeps a negative byte from printing as more than two digits; the 16
				// bytes of the digest give the 32 digits.
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * The text of the password dialog as the login sends it. The dialog's text is already
	 * cleaned and nothing encodes it further, so it is sent as typed.
	 */
	public static String decodeText(String text) {
		return text;
	}

	/**
	 * The cookie of a Set-Cookie header value, "name=value; Path=/; ...", by its name and value.
	 * Throws when the value has no "name=".
	 */
	public static BasicClientCookie parseCookie(String header) {
		// Only the segment before the first ";" counts; attributes such as Path are ignored.
		String pair = header.split(";")[0];
		int equals = pair.indexOf('=');
		// Fails both with no "=" (index -1) and with an empty name (index 0).
		if (equals < 1) {
			throw new IllegalArgumentException(header);
		}
		// The value starts after the first "=", so "a==b" gives name "a" and value "=b".
		return new BasicClientCookie(pair.substring(0, equals).trim(), pair.substring(equals + 1).trim());
	}
}
