/*
 * Tests the photo list and viewer with three solid-colour photos saved in setUp and reached
 * through the info screen's Photos row. Every check draws the view onto a 360×640 frame and reads
 * pixels. Buttons are located by colour through find, which NewPhotoTest also uses. Saving and
 * thumbnail loading finish off the UI thread, so settle keeps running posted work until a
 * condition holds.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import me.pou8.app.engine.callback.ResultCallback;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.growth.info.PhotosItem;
import me.pou8.app.photo.PhotoListDialog;
import me.pou8.app.ui.menu.Dialog3;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PhotosTest {

	/**
	 * One distinct colour per photo, so a single pixel tells which photo a row or the preview
	 * shows; index i pairs with COLORS[i].
	 */
	private static final int[] COLORS = { 0xFFCC3333, 0xFF33CC33, 0xFF3333CC };
	private static final int PREV = 0xFFF08C1E, NEXT = 0xFF3CB44B, PHOTOS = 0xFF2E7BD6;
	/** The colours of the texts of the buttons Save, Delete and Share. */
	private static final int SAVE = Color.GREEN, DELETE = Color.RED, SHARE = Color.YELLOW;
	private App app;
	private AppView view;
	private final Bitmap frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);

	/** Three saved photos, one colour each, and their list opened as the phone's Photos item does. */
	@Before
	public void setUp() {
		app = RoomStartTest.start(null);
		view = app.currentView;
		final ArrayList<String> saved = new ArrayList<String>();
		for (int i = 0; i < COLORS.length; i++) {
			// Each photo is a 120×200 bitmap filled with its colour and saved as photo_<i>.png;
			// the callback collects the saved paths.
			Bitmap photo = Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888);
			photo.eraseColor(COLORS[i]);
			app.saveImage(photo, "photo_" + i + ".png", new ResultCallback() {
				public void onResult(String path) {
					saved.add(path);
				}
			});
		}
		// Continues only once all three callbacks have run.
		settle(() -> saved.size() == COLORS.length);
		// Read on this thread before the list's threads read them: Robolectric's native graphics
		// set themselves up on first use, and not safely from several threads at once
		for (int i = 0; i < COLORS.length; i++) {
			// Also proves that getPhotos keeps save order, which the index-based rows and colours
			// rely on.
			assertEquals(COLORS[i], app.loadPhoto(app.getPhotos().get(i)).getPixel(5, 5));
		}
		// The list opens from the room's info screen, as a player reaches it
		RoomStartTest.openInfo(app);
		RoomStartTest.tapRow(app, PhotosItem.class);
	}

	/** Runs what worker threads post to the UI thread until the check holds. */
	private static void settle(BooleanSupplier check) {
		try {
			RoomStartTest.waitFor(check);
		} catch (InterruptedException exception) {
			// An interruption becomes a test failure, so callers need no throws clause.
			throw new AssertionError(exception);
		}
	}

	private void draw() {
		view.draw(new Canvas(frame), 1f);
	}

	private void tap(float x, float y) {
		RoomStartTest.tap(view, x, y);
	}

	private float[] find(int color) {
		return find(view, frame, color);
	}

	/** The middle of the pixels of that colour in the view's frame, or null when there are none. */
	static float[] find(AppView view, Bitmap frame, int color) {
		view.draw(new Canvas(frame), 1f);
		float sx = 0, sy = 0, n = 0;
		for (int y = 0; y < 640; y++) {
			for (int x = 0; x < 360; x++) {
				if (frame.getPixel(x, y) == color) {
					sx += x;
					sy += y;
					n++;
				}
			}
		}
		// Returns the mean position of matching pixels: matches at (10, 5) and (20, 7) give (15,
		// 6). Null marks an absent button; tapColor on an absent colour throws a
		// NullPointerException.
		return n == 0 ? null : new float[] { sx / n, sy / n };
	}

	private void tapColor(int color) {
		float[] at = find(color);
		tap(at[0], at[1]);
	}

	private Dialog3 row(int i) {
		return (Dialog3) ((Scene) view.dialog).items.get(i);
	}

	private void openRow(int i) {
		draw();
		tap(row(i).x + row(i).width / 2, row(i).y + row(i).height / 2);
	}

	/** The colour at the middle of the photo preview. */
	private int shownColor() {
		draw();
		// A fixed point at the middle of the preview for this screen size.
		return frame.getPixel(180, 312);
	}

	/** The message dialog's text; OK closes it. */
	private String message() {
		// Waits for message dialog 5, then presses OK and idles the main looper so the dialog's
		// closing runs before the next step.
		settle(() -> shadowOf(app).getDialogById(5) != null);
		AlertDialog dialog = (AlertDialog) shadowOf(app).getDialogById(5);
		String text = shadowOf(dialog).getMessage().toString();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return text;
	}

	@Test
	public void listShowsOneRowPerSavedPhotoWithItsThumbnail() {
		assertTrue(view.dialog instanceof PhotoListDialog);
		assertEquals(COLORS.length, ((Scene) view.dialog).items.size());
		for (int i = 0; i < COLORS.length; i++) {
			final Dialog3 row = row(i);
			final int color = COLORS[i];
			// Thumbnails load asynchronously, so the view is redrawn until the row's centre shows
			// its photo's colour.
			settle(() -> {
				draw();
				return frame.getPixel((int) (row.x + row.width / 2), (int) (row.y + row.height / 2)) == color;
			});
		}
	}

	@Test
	public void opensAPhotoStepsThroughAndSharesIt() throws Exception {
		openRow(1);
		assertEquals(COLORS[1], shownColor());
		tapColor(PREV);
		assertEquals(COLORS[0], shownColor());
		// At the first photo the Prev button is gone, so find returns null; Next is likewise gone
		// at the last photo.
		assertNull(find(PREV));
		tapColor(NEXT);
		tapColor(NEXT);
		assertEquals(COLORS[2], shownColor());
		assertNull(find(NEXT));

		tapColor(SHARE);
		// Share starts a chooser wrapping a SEND intent with a content URI; reading that URI must
		// give back the shown photo's colour.
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", uri.getScheme());
		InputStream stream = app.getContentResolver().openInputStream(uri);
		Bitmap shared = BitmapFactory.decodeStream(stream);
		stream.close();
		assertEquals(COLORS[2], shared.getPixel(5, 5));
	}

	@Test
	public void deletesAPhoto() {
		String path = app.getPhotos().get(0);
		openRow(0);
		tapColor(DELETE);
		assertEquals("Photo deleted", message());
		// The file and its list entry are removed, while the viewer stays open offering Save.
		assertFalse(new File(path).exists());
		assertEquals(COLORS.length - 1, app.getPhotos().size());
		assertTrue(find(SAVE) != null);
	}

	@Test
	public void savesThePhotoShownIntoTheList() {
		openRow(2);
		tapColor(DELETE);
		assertEquals("Photo deleted", message());
		// Saving the deleted photo again brings the list back to three rows, with row 2 showing
		// that photo's colour again.
		tapColor(SAVE);
		assertEquals("Saved in Photos", message());
		tapColor(PHOTOS);
		assertTrue(view.dialog instanceof PhotoListDialog);
		assertEquals(COLORS.length, ((Scene) view.dialog).items.size());
		openRow(2);
		assertEquals(COLORS[2], shownColor());
	}
}
