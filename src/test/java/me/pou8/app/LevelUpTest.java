/*
 * Robolectric test of the level-up dialog. Crossing a level opens the dialog with the level and
 * the coin reward, its share button starts a chooser, and a second dialog stacks on the first.
 * draw records every drawText into texts so values and positions can be checked. tapClose searches
 * the same frame bitmap for the close square, so draw must run before each tapClose.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.growth.level.LevelUpDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LevelUpTest {

	/** The texts drawn by the view in one frame, with where they were drawn. */
	private final HashMap<String, float[]> texts = new HashMap<String, float[]>();
	private final Bitmap frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);

	private void draw(AppView view) {
		texts.clear();
		view.draw(new Canvas(frame) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				// A string drawn again overwrites its position, so the map keeps the last place it
				// was drawn.
				texts.put(text, new float[] { x, y });
				super.drawText(text, x, y, paint);
			}
		}, 1f);
	}

	/** Taps the close square, found by its colour in the top right of the frame. */
	private void tapClose(AppView view) {
		for (int y = 0; y < 120; y++) {
			// Scans the top 120 rows from the right edge and taps 5 left and 5 down from the first
			// pixel of the square's colour, inside its corner.
			for (int x = 359; x > 200; x--) {
				if (frame.getPixel(x, y) == 0xFFDC2828) {
					RoomStartTest.tap(view, x - 5, y + 5);
					return;
				}
			}
		}
		throw new AssertionError("no close button");
	}

	@Test
	public void levelUpShowsLevelAndCoinsSharesAndGoesBack() {
		App app = RoomStartTest.start(null);
		AppView view = app.currentView;
		// 99 points stay below the level; the hundredth reaches level 2 and pays 20 coins.
		app.gameState.addScore(99, view);
		assertNull(view.dialog);
		app.gameState.addScore(1, view);
		assertTrue(view.dialog instanceof LevelUpDialog);
		assertEquals(2, app.gameState.getLevel());
		assertEquals(20, app.gameState.coinStore.getBalance());
		draw(view);
		assertTrue(texts.containsKey("Level up"));
		assertTrue(texts.containsKey("2"));
		assertTrue(texts.containsKey("20"));

		float[] share = texts.get("Share!");
		// drawText's y is the baseline, so 5 above it lands on the label.
		RoomStartTest.tap(view, share[0], share[1] - 5);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("I reached level 2 with my pet #Pou", send.getStringExtra(Intent.EXTRA_TEXT));

		// A second level over the first: closing it goes back to the first, then closes
		Dialog2 first = view.dialog;
		// The 500 points cross two levels, adding 30 and 40 coins; the new top dialog shows their
		// sum, 70, and has the first dialog as parent.
		app.gameState.addScore(200 + 300, view);
		assertEquals(4, app.gameState.getLevel());
		assertEquals(20 + 30 + 40, app.gameState.coinStore.getBalance());
		assertSame(first, view.dialog.parent);
		draw(view);
		assertTrue(texts.containsKey("4"));
		assertTrue(texts.containsKey("70"));
		tapClose(view);
		assertSame(first, view.dialog);
		// The parent is drawn again so its own close square can be found.
		draw(view);
		tapClose(view);
		assertNull(view.dialog);
		assertTrue(first.closed);
	}
}
