package me.pou8.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import me.pou8.app.stub.ApiServer;

/**
 * The host for the start command: Robolectric creates App as Android would; a Bitmap canvas
 * stands in for the surface. It runs the view's own update and draw, saves frames as PNG under
 * target/frames, applies the taps of the "taps" property ("x,y x,y ...", screen pixels) as touch
 * events on the view, and prints the open view, the screen in its slot and the Android dialog
 * after each step. The stand-in of the game's web API server runs meanwhile, and api.url and
 * thumbs.url point the client at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Start {

	private int frame;

	@Test
	public void run() throws Exception {
		ApiServer server = new ApiServer(0);
		server.start();
		System.setProperty("api.url", server.url());
		System.setProperty("thumbs.url", server.url() + "thumbs/");
		try {
			play();
		} finally {
			server.stop();
		}
	}

	private void play() throws Exception {
		App app = Robolectric.buildActivity(App.class).setup().get();
		new File("target/frames").mkdirs();
		step(app, "start");
		String taps = System.getProperty("taps", "").trim();
		for (String tap : taps.isEmpty() ? new String[0] : taps.split("\\s+")) {
			String[] xy = tap.split(",");
			float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
			RoomStartTest.tap(app.currentView, x, y);
			step(app, "tap " + tap);
		}
	}

	/** The Android dialog on top, if one is open. */
	private static String screen(App app) {
		Integer id = shadowOf(app).getLastShownDialogId();
		return id != null && shadowOf(app).getDialogById(id) != null ? String.valueOf(id) : "none";
	}

	/** Runs some frames, saves the last one and prints what is open. */
	private void step(App app, String what) throws Exception {
		AppView view = app.currentView;
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.width, 1), Math.max(view.height, 1), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 10; i++) {
			view.update(SystemClock.elapsedRealtime() / 1000d);
			view.draw(new Canvas(bitmap), 1f);
			shadowOf(Looper.getMainLooper()).idle();
		}
		File file = new File("target/frames", String.format("frame-%02d.png", frame++));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		AppView shown = app.currentView;
		System.out.println(what + ": view " + shown.getClass().getSimpleName() + ", screen "
				+ (shown.dialog == null ? "none" : shown.dialog.getClass().getSimpleName()) + ", dialog "
				+ screen(app) + ", frame " + file);
	}
}
