/*
 * Drives the photo flow from the bar's camera with native graphics on a 360×640 frame that matches
 * the mdpi qualifier, so view coordinates equal pixel coordinates. Buttons are found by the colour
 * of their pixels through PhotosTest.find and tapped at their centre. The half-size preview is
 * then checked by pixel, and so are the saved or shared bitmaps. takePhoto must run first in every
 * test, because it records the camera position that the later checks use to prove the bar is left
 * out of the photo.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.growth.info.GoOutsideItem;
import me.pou8.app.growth.info.PhotosItem;
import me.pou8.app.outside.OutsideView;
import me.pou8.app.photo.NewPhotoDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class NewPhotoTest {

	/**
	 * Each colour is located by averaging every pixel that has it, so it must appear on one
	 * element only, or the tap lands between several elements.
	 */
	private static final int CAMERA = 0xFF7D3C98, CLOSE = 0xFFDC2828;
	private static final int WALL = 0xFFF3E2B3, SKY = 0xFF8FD3F4, PET = 0xFFB5762F;
	/** The colours of the texts of the buttons Save and Share. */
	private static final int SAVE = Color.GREEN, SHARE = Color.YELLOW;
	/**
	 * A fresh app in the room for every test; the field initialisers run again for each test
	 * method.
	 */
	private final App app = RoomStartTest.start(null);
	private final Bitmap frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
	/** Where the camera button is on the view. */
	private float[] camera;

	private void tapColor(int color) {
		float[] at = PhotosTest.find(app.currentView, frame, color);
		RoomStartTest.tap(app.currentView, at[0], at[1]);
	}

	/** Taps the bar's camera, which opens the new photo. */
	private void takePhoto() {
		// Recorded before the tap, while the bar is still drawn; afterwards that spot must show
		// the scene, not the button.
		camera = PhotosTest.find(app.currentView, frame, CAMERA);
		tapColor(CAMERA);
		assertTrue(app.currentView.dialog instanceof NewPhotoDialog);
	}

	/** The colour that the new photo's preview, the view at half size, shows for that point of the view. */
	private int shownAt(float x, float y) {
		Dialog2 dialog = app.currentView.dialog;
		app.currentView.draw(new Canvas(frame), 1f);
		// Maps a view point into the preview, which is the view at half scale. The point is offset
		// from the screen centre (180, 320) and halved, then placed at the preview centre: x at
		// dialog.centerX, y at the dialog's vertical middle less its margin. For example, (20, 20)
		// lands 80 px left of that centre and 150 px above it.
		return frame.getPixel((int) (dialog.centerX + (x - 180) / 2),
				(int) (dialog.top + (dialog.bottom - dialog.top) / 2 - dialog.margin + (y - 320) / 2));
	}

	@Test
	public void roomPhotoShowsTheRoomWithoutTheBarAndSaveListsIt() throws Exception {
		takePhoto();
		assertEquals(WALL, shownAt(20, 20));
		// The camera button's own spot shows wall, which proves the bar is not drawn into the
		// photo.
		assertEquals(WALL, shownAt(camera[0], camera[1]));
		assertEquals(PET, shownAt(180, 400));
		tapColor(SAVE);
		// Saving completes off the UI thread; waitFor runs posted work until message dialog 5
		// exists.
		RoomStartTest.waitFor(() -> shadowOf(app).getDialogById(5) != null); // "Saved in Photos"
		Bitmap saved = app.loadPhoto(app.getPhotos().get(0));
		// The saved bitmap is full view size, so its pixels are read at view coordinates without
		// halving.
		assertEquals(WALL, saved.getPixel((int) camera[0], (int) camera[1]));
		assertEquals(PET, saved.getPixel(180, 400));

		tapColor(CLOSE);
		RoomStartTest.openInfo(app);
		RoomStartTest.tapRow(app, PhotosItem.class);
		// A single saved photo gives a list scene with exactly one row.
		assertEquals(1, ((Scene) app.currentView.dialog).items.size());
	}

	@Test
	public void shareSavesThePhotoAndSharesIt() throws Exception {
		takePhoto();
		tapColor(SHARE);
		// Sharing starts an activity asynchronously; the photo count of 1 shows that sharing also
		// saves.
		RoomStartTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(1, app.getPhotos().size());
		// The started activity wraps the SEND intent in EXTRA_INTENT, and its stream URI is read
		// back through the content resolver.
		Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		InputStream stream = app.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(PET, BitmapFactory.decodeStream(stream).getPixel(180, 400));
		stream.close();
	}

	@Test
	public void outsidePhotoShowsTheGardenAndCloseSavesNothing() throws Exception {
		RoomStartTest.openInfo(app);
		RoomStartTest.tapRow(app, GoOutsideItem.class);
		assertTrue(app.currentView instanceof OutsideView);
		takePhoto();
		assertEquals(SKY, shownAt(20, 20));
		assertEquals(SKY, shownAt(camera[0], camera[1]));
		tapColor(CLOSE);
		// Close clears the dialog and stores nothing.
		assertNull(app.currentView.dialog);
		assertEquals(0, app.getPhotos().size());
	}
}
