/*
 * Shared helpers for the app's Robolectric tests, plus two tests of the first room. start stores a
 * save under the "state" preference and builds App through its whole lifecycle. The other helpers
 * drive App.currentView: they draw a 360x640 frame, which also lays out the bar's buttons, then
 * send down and up touch events at screen pixels and idle the main looper so that posted work
 * runs. waitFor and waitForSave poll while worker threads post back to the UI thread. serve and
 * stop come as a pair around any test that uses the ApiServer, since serve points the api.url and
 * thumbs.url system properties at it.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import me.pou8.app.data.games.ItemScreen;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.customize.PouShopButton;
import me.pou8.app.game.customize.PouShopScreen;
import me.pou8.app.growth.GameState;
import me.pou8.app.growth.info.InfoScreen;
import me.pou8.app.room.RoomView;
import me.pou8.app.stub.ApiServer;
import me.pou8.app.ui.menu.Dialog3;

/**
 * NATIVE graphics makes drawing into a Bitmap produce real pixels for the colour checks, and the
 * qualifiers fix a 360x640 mdpi screen, so the fixed tap points used here land on the same
 * buttons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class RoomStartTest {

	public static App start(String state) {
		// With null the stored state is left as it is, so the app loads whatever an earlier start
		// in the same test saved, or a new pet when nothing is stored.
		if (state != null) {
			// commit writes synchronously, so the state is stored before the activity is built and
			// reads it.
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("state", state).commit();
		}
		// setup runs create, start, postCreate, resume and visible, so the returned App already
		// has its currentView.
		return Robolectric.buildActivity(App.class).setup().get();
	}

	/** Starts on a new pet of that level and growth with that many coins, and that part's save text when not null. */
	static App start(int level, double growth, int coins, String part, String text) throws Exception {
		// Starts from a fresh pet's serialized save and overrides its lv and g keys; putOpt leaves
		// the save unchanged when part or text is null.
		JSONObject save = new JSONObject(new GameState(true).serialize(false)).put("lv", level).put("g", growth);
		App app = start(save.putOpt(part, text).toString());
		// Coins are set on the live coin store after loading, so nothing in the save can replace
		// them.
		app.gameState.coinStore.gold.set(coins);
		return app;
	}

	/** A finger's press and release on the view. */
	public static void tap(AppView view, float x, float y) {
		// Both events share the same time and position and differ only in action, so the view
		// receives a tap with no movement.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			long now = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		}
		// Idling runs what the touch handlers posted, so the caller can check the result right
		// away.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs what worker threads post to the UI thread until the check holds, for up to 15 s. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 750 rounds with a 20 ms sleep make the 15 s limit; the check runs before each round, so
		// a condition that already holds returns without sleeping.
		for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One last idle and check after the loop, so a timeout fails the assertion instead of
		// returning quietly.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	/** The Android dialog shown last, once the UI thread has run what it was handed. */
	static AlertDialog shown() {
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Waits until the Android dialog of that id is the one on top; returns it. */
	static AlertDialog dialog(App app, int id) throws InterruptedException {
		// The dialog must be showing and also be the latest one shown, so a dialog of that id
		// lying under a newer one does not count.
		waitFor(() -> {
			Dialog dialog = shadowOf(app).getDialogById(id);
			return dialog != null && dialog.isShowing() && ShadowDialog.getLatestDialog() == dialog;
		});
		return (AlertDialog) shadowOf(app).getDialogById(id);
	}

	/** Types the text into the input dialog and presses its OK. */
	static void type(AlertDialog dialog, String text) {
		((EditText) dialog.findViewById(R.id.input)).setText(text);
		dialog.findViewById(R.id.ok).performClick();
	}

	/** Waits until the app's save threads have ended and the stored state is its game's own. */
	public static void waitForSave(App app) throws InterruptedException {
		// Done only when no live SaveSettingsTask thread belongs to this App and the stored state
		// string equals what the game serializes now, so a save that began before the last change
		// does not count as finished.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t instanceof SaveSettingsTask && ((SaveSettingsTask) t).app == app)
				&& PreferenceManager.getDefaultSharedPreferences(app).getString("state", "")
						.equals(app.gameState.serialize(false)));
	}

	/** Starts the stand-in of the game's web API server and points api.url and thumbs.url at it. */
	public static ApiServer serve() throws IOException {
		ApiServer server = new ApiServer(0);
		server.start();
		// thumbs.url is the same address with a thumbs/ path, so both kinds of request reach this
		// one server.
		System.setProperty("api.url", server.url());
		System.setProperty("thumbs.url", server.url() + "thumbs/");
		return server;
	}

	/** Stops the stand-in server and clears the addresses that point at it. */
	public static void stop(ApiServer server) {
		// Clearing the properties keeps later tests in the same JVM from pointing at a server that
		// has stopped.
		server.stop();
		System.clearProperty("api.url");
		System.clearProperty("thumbs.url");
	}

	/** A request of a player's client (or of the app's, behind the game's back) to the stand-in server. */
	public static void call(ApiServer server, String session, String path, String body) throws Exception {
		// The path may carry a query, as in account/set_nickname?n=..., and is appended after
		// ajax/.
		HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "ajax/" + path).openConnection();
		connection.setRequestProperty("Cookie", "unn_session=" + session);
		// setDoOutput sends the body as a POST; reading the whole response waits until the server
		// has handled it, and an error status throws from getInputStream.
		connection.setDoOutput(true);
		connection.getOutputStream().write(body.getBytes("UTF-8"));
		connection.getInputStream().readAllBytes();
	}

	/** The view's frame as the screen shows it; drawing it also lays out the bar's buttons. */
	public static Bitmap frame(App app) {
		// The size matches the 360x640 mdpi screen set in the Config qualifiers.
		Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
		app.currentView.draw(new Canvas(bitmap), 1f);
		return bitmap;
	}

	/** Taps the phone button of the room; returns the info screen it opens. */
	public static InfoScreen openInfo(App app) {
		frame(app);
		// The tap at (330, 40) is expected to hit the phone button; the cast fails if some other
		// screen opens.
		tap(app.currentView, 330, 40);
		return (InfoScreen) app.currentView.dialog;
	}

	/** Taps the bar's games button; the games list opens. */
	public static void openGames(App app) {
		frame(app);
		tap(app.currentView, 162, 31);
		assertTrue(app.currentView.dialog instanceof ItemScreen);
	}

	/** Taps the room's customise button and its menu's entry; the customise menu opens. */
	static void openCustomize(App app) {
		frame(app);
		// This first tap opens the customise button's menu, and tapRow then finds and taps its
		// PouShopButton row.
		tap(app.currentView, 217, 31);
		tapRow(app, PouShopButton.class);
		assertTrue(app.currentView.dialog instanceof PouShopScreen);
	}

	/** Taps the middle of the open scene's first row of that class. */
	static void tapRow(App app, Class<?> rowClass) {
		// The first row of that class in list order is the one tapped.
		ArrayList items = ((Scene) app.currentView.dialog).items;
		for (int i = 0; i < items.size(); i++) {
			if (rowClass.isInstance(items.get(i))) {
				tapRow(app, i);
				return;
			}
		}
		throw new AssertionError("no " + rowClass.getSimpleName());
	}

	/** Taps the middle of the open scene's row at that index, dragging the list up first when the row is low. */
	public static void tapRow(App app, int index) {
		Dialog3 row = (Dialog3) ((Scene) app.currentView.dialog).items.get(index);
		// A row whose bottom passes y 540 is dragged up first. The press is at y 500, the moves go
		// to 400 and then to 600 - row.y, and the release is there too; for example, a row at y
		// 700 ends the drag at y -100.
		if (row.y + row.height > 540) {
			long now = SystemClock.uptimeMillis();
			float[][] moves = { { MotionEvent.ACTION_DOWN, 500 }, { MotionEvent.ACTION_MOVE, 400 },
					{ MotionEvent.ACTION_MOVE, 600 - row.y }, { MotionEvent.ACTION_UP, 600 - row.y } };
			for (float[] move : moves) {
				app.currentView.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) move[0], 180, move[1], 0));
			}
		}
		// row.y is read again after any drag, so the tap goes to where the row lies then.
		tap(app.currentView, row.x + row.width / 2, row.y + row.height / 2);
	}

	@Test
	public void startsInTheRoomWithThePet() {
		// No state has been stored yet in this test, so the app starts on a new pet.
		App app = start(null);
		assertTrue(app.currentView instanceof RoomView);
		// Colours are read at three fixed points of the 360x640 frame: bottom left, centre and top
		// left.
		Bitmap bitmap = frame(app);
		assertEquals(0xFF9C6B3C, bitmap.getPixel(10, 600));  // floor
		assertEquals(0xFFB5762F, bitmap.getPixel(180, 400)); // pet
		assertEquals(0xFFF3E2B3, bitmap.getPixel(10, 10));   // wall, light on
	}

	@Test
	public void loadsTheSavedPetOrStartsANewOne() {
		GameState saved = new GameState(true);
		saved.health = 42;
		saved.lightOn = false;
		assertEquals(42, start(saved.serialize(false)).gameState.health);
		// App.instance is expected to be the App that the line above just built.
		assertEquals(false, App.instance.gameState.lightOn);
		// An unparsable save is expected to fall back to a new pet, whose health is 100.
		assertEquals(100, start("{broken").gameState.health);
	}
}
