/*
 * Runs the app under Robolectric as a scripted session and writes each result as a PNG. run starts
 * the ApiServer and, when asked, signs a player in; play then builds App and works through the
 * taps property one entry at a time. After the start and after each entry, step waits for the work
 * under way, runs ten update and draw rounds, saves the last frame and prints what is open. The
 * frame field numbers the files in the order the steps happen.
 */
package me.pou8.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import me.pou8.app.stub.ApiServer;
import me.pou8.app.stub.StandInPeer;

/**
 * The host for the start command: Robolectric creates App as Android would; a Bitmap canvas
 * stands in for the surface. It runs the view's own update and draw, saves frames as PNG under
 * target/frames, applies the taps of the "taps" property ("x,y x,y ...", screen pixels) as touch
 * events on the view, and prints the open view, the screen in its slot and the Android dialog
 * after each step; a step may also press Back, answer the open Android dialog (yes, no, ok, type:TEXT) or
 * move the stand-in peer of games played together (peer:join, host, start, hop, leave, drop). The
 * stand-in of the game's web API server runs meanwhile, and api.url and thumbs.url point the
 * client at it; the "player" property signs the player in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Start {

	/**
	 * Counts saved frames, so the files are named frame-00, frame-01 and so on, in step order.
	 */
	private int frame;

	@Test
	public void run() throws Exception {
		ApiServer server = RoomStartTest.serve();
		// With -Dplayer=<email> the player starts signed in to a new account of that email, and a
		// second account is there to be found and played against
		String player = System.getProperty("player");
		if (player != null) {
			// The session returned by signUp is stored before App is built, so the app starts
			// signed in.
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("session", server.signUp(player, "pw")).commit();
			server.signUp("other@example.com", "pw");
		}
		try {
			play();
		} finally {
			// The server is stopped even when play throws.
			server.stop();
		}
	}

	private void play() throws Exception {
		// The server of games played together takes a free port
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("pvpPort", 0).commit();
		App app = Robolectric.buildActivity(App.class).setup().get();
		new File("target/frames").mkdirs();
		StandInPeer peer = new StandInPeer("Peer");
		step(app, peer, "start");
		String taps = System.getProperty("taps", "").trim();
		// A blank property gives no steps, only the start frame; otherwise entries are split on
		// runs of whitespace.
		for (String tap : taps.isEmpty() ? new String[0] : taps.split("\\s+")) {
			// Named entries are matched first; anything left over is read as an x,y pair, and an
			// entry that is not one throws.
			if (tap.startsWith("peer:")) {
				peer(app, peer, tap.substring(5));
			} else if (tap.equals("back")) {
				app.onBackPressed();
			} else if (tap.matches("yes|no|ok") || tap.startsWith("type:")) {
				answer(tap);
			} else {
				String[] xy = tap.split(",");
				RoomStartTest.tap(app.currentView, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			}
			// The 300 ms pause gives worker threads time to start before settle looks for them.
			Thread.sleep(300);
			step(app, peer, tap);
		}
	}

	/** Answers the open Android dialog: yes or ok (its first button), no, or type:TEXT (then OK). */
	private static void answer(String answer) {
		// A dialog with an R.id.ok view is answered through that view; any other dialog is
		// answered through its standard buttons.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		if (dialog.findViewById(R.id.ok) != null) {
			if (answer.startsWith("type:")) {
				((EditText) dialog.findViewById(R.id.input)).setText(answer.substring(5));
			}
			dialog.findViewById(R.id.ok).performClick();
		} else {
			// yes and ok both press the positive button; only no picks the negative one.
			dialog.getButton(answer.equals("no") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
		}
	}

	/**
	 * The stand-in peer, another player's device: join the app's room, host a room (the app's join
	 * address is set to it), start its round, hop, leave, or drop its connections.
	 */
	private static void peer(App app, StandInPeer peer, String what) {
		// Any word other than join, host, start, hop or leave falls through to drop.
		if (what.equals("join")) {
			peer.join(app.network.getPort(), null);
		} else if (what.equals("host")) {
			// The app's pvpAddress is pointed at the peer's port on the loopback address, so a
			// later join from the app reaches the peer.
			PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pvpAddress", "127.0.0.1:" + peer.host()).commit();
		} else if (what.equals("start")) {
			peer.startRound();
		} else if (what.equals("hop")) {
			peer.hop();
		} else if (what.equals("leave")) {
			// A peer that has started a round leaves the round; otherwise it leaves the room.
			if (peer.started) {
				peer.leaveRound();
			} else {
				peer.leave();
			}
		} else {
			peer.drop();
		}
	}

	/** The Android dialog on top, if one is open. */
	private static String screen(App app) {
		Integer id = shadowOf(app).getLastShownDialogId();
		// Prints the last shown id only while Robolectric still holds a dialog of that id;
		// otherwise it prints none.
		return id != null && shadowOf(app).getDialogById(id) != null ? String.valueOf(id) : "none";
	}

	/**
	 * Whether a worker thread of the program (a request to the server, a save...) still runs; the
	 * render thread and those of the transport of games played together live on, all but the one
	 * that connects.
	 */
	private static boolean working() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Only threads of the app's own classes count. The render thread and the peer
			// transport threads live for the whole run and would keep settle waiting, but the peer
			// thread named network connect counts, since it is a connection still under way.
			String name = thread.getClass().getName();
			if (thread.isAlive() && name.startsWith("me.pou8.app.") && !(thread instanceof RenderThread)
					&& (!name.startsWith("me.pou8.app.network.peer.") || thread.getName().equals("network connect"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Waits (up to 5 s) for the worker threads and, while a transport of games played together is
	 * open, for the exchanges under way on it: each message that arrives is handed to the UI
	 * thread, so they are done once nothing has come to it for half a second.
	 */
	private static void settle(App app, StandInPeer peer) throws InterruptedException {
		long start = System.currentTimeMillis(), quiet = start;
		while (System.currentTimeMillis() - start < 5000) {
			// A main looper that is not idle means something was posted since the last round, such
			// as an arrived message.
			boolean arrived = !shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idle();
			long now = System.currentTimeMillis();
			// Any arrival or live worker restarts the half-second quiet window.
			if (arrived || working()) {
				quiet = now;
			} else if (!app.network.isOpen() && !peer.network.isOpen() || now - quiet >= 500) {
				return;
			}
			Thread.sleep(20);
		}
	}

	/** Lets what is under way finish, runs some frames, saves the last one and prints what is open. */
	private void step(App app, StandInPeer peer, String what) throws Exception {
		settle(app, peer);
		AppView view = app.currentView;
		// Math.max keeps createBitmap from getting a zero width or height, which it refuses, when
		// the view has not been laid out yet.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.width, 1), Math.max(view.height, 1), Bitmap.Config.ARGB_8888);
		// Ten rounds let animations and posted work move on; only the frame drawn last is kept.
		for (int i = 0; i < 10; i++) {
			view.update(SystemClock.elapsedRealtime() / 1000d);
			view.draw(new Canvas(bitmap), 1f);
			shadowOf(Looper.getMainLooper()).idle();
		}
		File file = new File("target/frames", String.format("frame-%02d.png", frame++));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// currentView is read again, because the rounds above may have replaced the view.
		AppView shown = app.currentView;
		System.out.println(what + ": view " + shown.getClass().getSimpleName() + ", screen "
				+ (shown.dialog == null ? "none" : shown.dialog.getClass().getSimpleName()) + ", dialog "
				+ screen(app) + ", frame " + file);
	}
}
