/*
 * Checks App's bitmap cache. A saved bitmap is read back, an overwritten companion .ch file makes
 * the read fail, and a start with a different stored revision removes the cache directory. The
 * revision preference is written before each activity start because the start reacts to it.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapCacheTest {

	@Test
	public void writesReadsChecksAndWipesTheCache() throws Exception {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// 214 is stored before this start, so the start keeps the cache; 213 later removes it.
		sp.edit().putInt("revision", 214).commit();
		Robolectric.buildActivity(App.class).setup();
		Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF336699);
		App.saveBitmap(bitmap, "clouds", "7");
		// The save completes off the test thread, so the test polls until the read succeeds.
		RoomStartTest.waitFor(() -> App.loadCachedBitmap("clouds", "7") != null);
		Bitmap read = App.loadCachedBitmap("clouds", "7");
		assertEquals(6, read.getWidth());
		assertEquals(0xFF336699, read.getPixel(2, 2));
		File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/me.pou8.app/cache");
		// Overwriting clouds/7.ch makes loadCachedBitmap return null even though the image file is
		// unchanged.
		FileWriter tamper = new FileWriter(new File(cache, "clouds/7.ch"));
		tamper.write("0");
		tamper.close();
		assertNull(App.loadCachedBitmap("clouds", "7"));
		// A start with a save of another revision wipes the cache
		sp.edit().putInt("revision", 213).commit();
		Robolectric.buildActivity(App.class).setup();
		RoomStartTest.waitFor(() -> !cache.exists());
	}
}
