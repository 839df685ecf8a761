/*
 * Tests playing Water Hop together over the local network. Preferences choose the app's own server
 * port (0 for a free one) and the address it joins. A StandInPeer on its own sockets plays the
 * other side, either joining the app's room or hosting one the app joins, and its password,
 * capacity, started flag and version select each answer. The static helpers open the games list,
 * the intro and the PvP dialog, and they press alert buttons or fill the input dialog. After each
 * click they idle the main looper so that the work the click posts has run. Rounds advance by
 * calling view.update with elapsed seconds while the peer's threads run.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import me.pou8.app.game.GameMenu;
import me.pou8.app.game.GameOverView;
import me.pou8.app.game.GameView;
import me.pou8.app.game.online.pvp.PvpDialog;
import me.pou8.app.game.room.PlayerSlotView;
import me.pou8.app.game.room.Room;
import me.pou8.app.game.waterhop.Lilypad;
import me.pou8.app.game.waterhop.WaterHopGameView;
import me.pou8.app.stub.StandInPeer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PlayTogetherTest {

	/** Starts the app with its server on a free port, and a host's address to join at that port. */
	static App start(int hostPort) {
		// pvpPort 0 asks for a free port; hostPort is the address to join, 0 when the app hosts
		// itself.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("pvpPort", 0).putString("pvpAddress", "127.0.0.1:" + hostPort).commit();
		return Robolectric.buildActivity(App.class).setup().get();
	}

	/** Opens Water Hop from the games list, and from its intro the dialog of playing together. */
	static GameView openPvp(App app) throws Exception {
		RoomStartTest.openGames(app);
		// Row 1 of the games list is Water Hop, whose intro has the pvpButton.
		RoomStartTest.tapRow(app, 1);
		GameView view = (GameView) app.currentView;
		GamesTest.tapOn(app, "pvpButton");
		assertTrue(view.dialog instanceof PvpDialog);
		return view;
	}

	/** Presses the shown alert's button; returns its message. */
	static String answer(int button) {
		AlertDialog dialog = RoomStartTest.shown();
		String message = String.valueOf(shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
		// Idles so that whatever the click opens or closes is in place before the caller
		// continues.
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	/** Types into the shown input dialog and presses OK; returns its title. */
	static String type(String text) {
		AlertDialog dialog = RoomStartTest.shown();
		String title = String.valueOf(shadowOf(dialog).getTitle());
		if (text != null) {
			((EditText) dialog.findViewById(R.id.input)).setText(text);
		}
		dialog.findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return title;
	}

	/** Hosts a room from Water Hop's intro, opened to players. */
	static Room host(App app) throws Exception {
		GameView view = openPvp(app);
		GamesTest.tapOn(app, "hostButton");
		// Confirms the alert that follows hostButton, which opens the room to players;
		// networkActive must then be true.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(app.networkActive);
		return (Room) view.dialog;
	}

	/** The player shown on the room's tile. */
	static String tile(Room room, int index) {
		PlayerSlotView tile = (PlayerSlotView) room.items.get(index);
		// An empty tile has no player and reads as null.
		return tile.player == null ? null : tile.player.name;
	}

	@Test
	public void theHostsRoomShowsItsTileAndAJoiningPlayersTile() throws Exception {
		App app = start(0);
		final Room room = host(app);
		assertTrue(room.isHost());
		assertEquals(room.host.name, tile(room, 0));
		assertNull(tile(room, 1));
		StandInPeer peer = new StandInPeer("Peer");
		peer.join(app.network.getPort(), null);
		// Waits for both the joined tile and the peer's answer, which must carry ok.
		RoomStartTest.waitFor(() -> "Peer".equals(tile(room, 1)) && peer.answer != null);
		assertTrue(peer.answer.optBoolean("ok"));
		assertEquals(4, room.items.size());
	}

	@Test
	public void theHostsPasswordRefusesAPlayerWithoutItAndLetsInOneWithIt() throws Exception {
		App app = start(0);
		final Room room = host(app);
		GamesTest.tapOn(app, "passwordButton");
		type("secret");
		final StandInPeer ann = new StandInPeer("Ann"), bob = new StandInPeer("Bob");
		ann.join(app.network.getPort(), "guess");
		RoomStartTest.waitFor(() -> ann.answer != null);
		// A wrong password is answered with the wP flag instead of a tile.
		assertTrue(ann.answer.optBoolean("wP"));
		bob.join(app.network.getPort(), "secret");
		RoomStartTest.waitFor(() -> "Bob".equals(tile(room, 1)));
	}

	@Test
	public void aRoomWhosePortIsTakenOpensOnRetryOnceItIsFree() throws Exception {
		// Occupies a port and stores it as pvpPort, so the app's bind fails and getPort reads -1
		// until a retry after the port is closed.
		ServerSocket taken = new ServerSocket(0);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("pvpPort", taken.getLocalPort()).commit();
		App app = Robolectric.buildActivity(App.class).setup().get();
		host(app);
		assertEquals(-1, app.network.getPort());
		taken.close();
		GamesTest.tapOn(app, "retryButton");
		assertTrue(app.network.getPort() > 0);
		new StandInPeer("Ann").join(app.network.getPort(), null);
		final Room room = (Room) app.currentView.dialog;
		RoomStartTest.waitFor(() -> "Ann".equals(tile(room, 1)));
	}

	@Test
	public void joiningAsksThePasswordAgainUntilRightAndIsRefusedWithTheHostsReason() throws Exception {
		StandInPeer peer = new StandInPeer("Host");
		peer.password = "pw";
		// peer.host() starts the peer listening, and its port becomes the app's join address.
		App app = start(peer.host());
		final GameView view = openPvp(app);
		GamesTest.tapOn(app, "joinButton");
		// The first attempt sends no password; the peer demands "pw", so the app asks with the
		// enter_game_password prompt.
		type(null);
		RoomStartTest.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
				&& String.valueOf(shadowOf(RoomStartTest.shown()).getTitle()).equals(app.getString(R.string.enter_game_password)));
		final AlertDialog prompt = RoomStartTest.shown();
		type("no");
		// A wrong answer brings the prompt back as a new dialog; the wait ends when the shown
		// dialog differs, and the title must match again.
		RoomStartTest.waitFor(() -> RoomStartTest.shown() != prompt);
		assertEquals(app.getString(R.string.enter_game_password), type("pw"));
		RoomStartTest.waitFor(() -> "Host".equals(tile((Room) view.dialog, 0)));
		assertEquals(((Room) view.dialog).player.name, tile((Room) view.dialog, 1));
		// Leaving the room must empty the peer's player list before the refusals are tried.
		app.onBackPressed();
		RoomStartTest.waitFor(() -> peer.players.isEmpty());
		peer.password = "";
		// Each peer setting produces its own refusal text: a capacity of 1 means game full,
		// started means already started, and a differing version gives the version message.
		peer.capacity = 1;
		assertEquals(app.getString(R.string.game_full), refusal(app, view));
		peer.capacity = 4;
		peer.started = true;
		assertEquals(app.getString(R.string.game_already_started), refusal(app, view));
		peer.started = false;
		peer.version = 213;
		assertEquals(app.getString(R.string.diff_game_versions), refusal(app, view));
	}

	/** Joins from the dialog of playing together; returns the message of the refusal. */
	private static String refusal(App app, GameView view) throws Exception {
		assertTrue(view.dialog instanceof PvpDialog);
		GamesTest.tapOn(app, "joinButton");
		type(null);
		// After a refusal the app returns to the PvP dialog and shows the reason in an alert,
		// whose message is returned.
		RoomStartTest.waitFor(() -> view.dialog instanceof PvpDialog);
		return answer(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void theHostKicksAPlayerAfterTheConfirmAndALeavingPlayersTileGoes() throws Exception {
		App app = start(0);
		final Room room = host(app);
		final StandInPeer ann = new StandInPeer("Ann"), bob = new StandInPeer("Bob");
		ann.join(app.network.getPort(), null);
		RoomStartTest.waitFor(() -> "Ann".equals(tile(room, 1)));
		bob.join(app.network.getPort(), null);
		RoomStartTest.waitFor(() -> "Bob".equals(tile(room, 2)));
		// Tapping the first player's tile and confirming kicks that player; Bob's tile then moves
		// up to index 1.
		RoomStartTest.tapRow(app, 1);
		answer(DialogInterface.BUTTON_POSITIVE);
		RoomStartTest.waitFor(() -> ann.removed);
		assertEquals("Bob", tile(room, 1));
		bob.leave();
		RoomStartTest.waitFor(() -> tile(room, 1) == null);
		// After the last player leaves, the room holds no players.
		assertEquals(0, room.players.size());
	}

	@Test
	public void theHostStartsAndBothPlayHopsShowOnTheOtherSideAndTheResultOnBoth() throws Exception {
		App app = start(0);
		final Room room = host(app);
		final GameView view = (GameView) app.currentView;
		final StandInPeer peer = new StandInPeer("Peer");
		peer.join(app.network.getPort(), null);
		RoomStartTest.waitFor(() -> room.players.size() == 1);
		GamesTest.tapOn(app, "startButton");
		assertNull(view.dialog);
		assertTrue(view.isOnline());
		RoomStartTest.waitFor(() -> peer.start != null);
		// The peer's lilypad is looked up by the id its own network reports.
		final Lilypad other = (Lilypad) view.findPlayer(peer.network.localId);
		peer.hop();
		RoomStartTest.waitFor(() -> other.hopping);
		// Thirty updates at i/60 seconds, half a second of game time, while the peer's hop is
		// shown.
		for (int i = 0; i < 30; i++) {
			view.update(i / 60d);
		}
		// A tap at (180, 400) hops the app's own lilypad; the peer must receive hop 1.
		RoomStartTest.tap(view, 180, 400);
		RoomStartTest.waitFor(() -> peer.hopsSeen.contains(1));
		peer.hops = false;
		// With the peer no longer hopping, the loop runs at most 200 steps, sleeping 5 ms each so
		// network threads deliver, and stops at GameOverView.
		for (int i = 0; i < 200 && !(view.dialog instanceof GameOverView); i++) {
			view.update(i / 60d);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		RoomStartTest.waitFor(() -> peer.result != null);
		assertTrue(view.dialog instanceof GameOverView);
		assertNotNull(((WaterHopGameView) view).result);
	}

	@Test
	public void aLostConnectionOrTheHostLeavingEndsTheGameWithItsMessage() throws Exception {
		final StandInPeer peer = new StandInPeer("Host");
		App app = start(peer.host());
		final GameView view = openPvp(app);
		GamesTest.tapOn(app, "joinButton");
		type(null);
		RoomStartTest.waitFor(() -> peer.players.size() == 1);
		peer.startRound();
		RoomStartTest.waitFor(() -> view.active);
		// Dropping the connection ends the round with the connection_lost message.
		peer.drop();
		RoomStartTest.waitFor(() -> view.dialog instanceof GameOverView);
		assertFalse(view.active);
		assertEquals(app.getString(R.string.connection_lost), answer(DialogInterface.BUTTON_POSITIVE));
		// host() is called again to obtain the address where the peer now listens, and the peer's
		// room is reset for a second join.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pvpAddress", "127.0.0.1:" + peer.host()).commit();
		peer.players.clear();
		peer.started = false;
		GamesTest.tapOn(app, "pvpButton");
		GamesTest.tapOn(app, "joinButton");
		type(null);
		RoomStartTest.waitFor(() -> peer.players.size() == 1);
		peer.startRound();
		RoomStartTest.waitFor(() -> view.active);
		// The host leaving mid-round ends the game with a message naming the host.
		peer.leaveRound();
		RoomStartTest.waitFor(() -> view.dialog instanceof GameOverView);
		assertEquals("Host left the game.", answer(DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void joinedToTheStandInsRoomTheAppHopsItsWaveThePeersHopsShowAndTheHostTellsTheWinner() throws Exception {
		final StandInPeer peer = new StandInPeer("Host");
		App app = start(peer.host());
		final WaterHopGameView view = (WaterHopGameView) openPvp(app);
		GamesTest.tapOn(app, "joinButton");
		type(null);
		RoomStartTest.waitFor(() -> peer.players.size() == 1);
		peer.startRound();
		// Waits until the host's lilypad, player 1, exists and is hopping.
		RoomStartTest.waitFor(() -> view.findPlayer(1) != null && ((Lilypad) view.findPlayer(1)).hopping);
		// the first wave arrives a second (60 steps) on: a hop at step 45 clears it, the next one is not hopped
		for (int i = 0; i < 400 && !(view.dialog instanceof GameOverView); i++) {
			if (i == 45) {
				RoomStartTest.tap(view, 180, 400);
			}
			view.update(i / 60d);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		// The peer reports player 1 as the winner, and the app shows a host win with a score of 1
		// for the wave it cleared.
		assertEquals(1, peer.result.optInt("w"));
		assertEquals("Host wins", view.result.message);
		assertEquals(1, view.result.score);
		assertTrue(view.dialog instanceof GameOverView);
	}

	@Test
	public void playedAloneAsHostRestartIsOfferedAndRestarts() throws Exception {
		App app = start(0);
		host(app);
		GameView view = (GameView) app.currentView;
		GamesTest.tapOn(app, "startButton");
		assertTrue(view.isHostOnly());
		// Records the game's play counter before the restart; restarting must add exactly one.
		int played = app.gameState.games.find(19).playCounter.get();
		app.onBackPressed();
		assertTrue(view.dialog instanceof GameMenu);
		GamesTest.tapOn(app, "restartButton");
		assertNull(view.dialog);
		assertTrue(view.active);
		// A restart played alone keeps the network closed.
		assertFalse(app.network.isOpen());
		assertEquals(played + 1, app.gameState.games.find(19).playCounter.get());
	}
}
