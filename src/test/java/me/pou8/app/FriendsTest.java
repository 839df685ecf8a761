/*
 * Robolectric tests of the friends screens against a local ApiServer stub. setUp signs up three
 * players and keeps their sessions; each test seeds likes, visits, saves or thumbnails through
 * RoomStartTest.call with one of those sessions, then starts the game signed in through the
 * session stored in default preferences. Results arrive asynchronously, so every list or label
 * check waits with RoomStartTest.waitFor until the rows reach the expected state instead of
 * asserting at once. Player rows are read back as a printed list of names, which makes each list's
 * server order part of what is checked.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import me.pou8.app.engine.menu.Button2;
import me.pou8.app.growth.GameState;
import me.pou8.app.growth.info.FriendsItem;
import me.pou8.app.growth.info.GoHomeItem;
import me.pou8.app.network.ListItem;
import me.pou8.app.network.challenge.ChallengeScreen;
import me.pou8.app.network.challenge.PlayerScreen;
import me.pou8.app.room.RoomView;
import me.pou8.app.stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class FriendsTest {

	private ApiServer server;
	private App app;
	/** The sessions of the players ann (id 1, the one playing), bob (2) and cy (3). */
	private String ann, bob, cy;

	@Before
	public void setUp() throws Exception {
		// tearDown stops this server after every test, so each setUp starts with only these three
		// players.
		server = RoomStartTest.serve();
		ann = server.signUp("ann@example.com", "a");
		bob = server.signUp("bob@example.com", "b");
		cy = server.signUp("cy@example.com", "c");
	}

	@After
	public void tearDown() {
		RoomStartTest.stop(server);
	}

	/** Starts the game signed in as ann, or signed out, and taps Friends on the info screen. */
	private ChallengeScreen openFriends(boolean signedIn) throws Exception {
		// Without a session and nickname in preferences the game opens signed out, which the
		// thumbnail test uses to reach the sign-up dialogs.
		if (signedIn) {
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("session", ann).putString("nickname", "Ann").commit();
		}
		app = RoomStartTest.start(null);
		RoomStartTest.openInfo(app);
		RoomStartTest.tapRow(app, FriendsItem.class);
		if (signedIn) {
			// ready is checked as well as the type, since the screen can be shown before it is
			// ready.
			RoomStartTest.waitFor(() -> app.currentView.dialog instanceof ChallengeScreen
					&& ((ChallengeScreen) app.currentView.dialog).ready);
		}
		return signedIn ? (ChallengeScreen) app.currentView.dialog : null;
	}

	/** Taps a search row and types the text into the dialog it opens. */
	private void search(int row, String text) throws InterruptedException {
		RoomStartTest.tapRow(app, row);
		// Both search rows type into the dialog with id 10.
		RoomStartTest.type(RoomStartTest.dialog(app, 10), text);
	}

	/** Taps the row and waits for the players it lists, by name. */
	private void list(ChallengeScreen screen, int row, String names) throws InterruptedException {
		RoomStartTest.tapRow(app, row);
		// The whole printed list is compared, so both the names and their order must match.
		RoomStartTest.waitFor(() -> names(screen).equals(names));
	}

	/** The names of the rows of players, as the screen shows them. */
	private static String names(ChallengeScreen screen) {
		ArrayList<String> names = new ArrayList<String>();
		for (Object row : screen.items) {
			// Only PlayerRow entries count; the screen's other rows are skipped.
			if (row instanceof ChallengeScreen.PlayerRow) {
				names.add(((ChallengeScreen.PlayerRow) row).player.name);
			}
		}
		return names.toString();
	}

	/** Finds bob by nickname and taps his row; returns his page. */
	private PlayerScreen openBob() throws Exception {
		ChallengeScreen screen = openFriends(true);
		// Row 1 searches by nickname and row 0 by email, as the search test uses them.
		search(1, "bob");
		RoomStartTest.waitFor(() -> names(screen).equals("[bob]"));
		RoomStartTest.tapRow(app, ChallengeScreen.PlayerRow.class);
		return (PlayerScreen) app.currentView.dialog;
	}

	private static String label(PlayerScreen page, int row) {
		return ((Button2) page.items.get(row)).titleLabel.text;
	}

	@Test
	public void searchesFindAKnownEmailOrNicknameAndTellAnUnknownOne() throws Exception {
		ChallengeScreen screen = openFriends(true);
		search(0, "bob@example.com");
		RoomStartTest.waitFor(() -> names(screen).equals("[bob]"));
		search(1, "cy");
		RoomStartTest.waitFor(() -> names(screen).equals("[cy]"));
		// An empty nickname search closes dialog 10 without opening dialog 9 and keeps the last
		// result; the sleep gives any request time to start before the checks.
		search(1, "");
		Thread.sleep(300);
		RoomStartTest.waitFor(() -> shadowOf(app).getDialogById(10) == null);
		assertNull(shadowOf(app).getDialogById(9));
		assertEquals("[cy]", names(screen));
		search(0, "nobody@example.com");
		// An unknown email opens dialog 9 with not_found and still keeps the previous list.
		assertEquals(app.getString(R.string.not_found), shadowOf(RoomStartTest.dialog(app, 9)).getMessage());
		assertEquals("[cy]", names(screen));
	}

	@Test
	public void listsShowWhatTheServerHoldsInItsOrderWithAvatarsLevelsAndLikes() throws Exception {
		// Seeded likes: ann is liked by bob and cy, bob by cy, and cy by ann; this is why bob's
		// row shows one like.
		RoomStartTest.call(server, bob, "user/like?id=1", "");
		RoomStartTest.call(server, cy, "user/like?id=1", "");
		RoomStartTest.call(server, cy, "user/like?id=2", "");
		RoomStartTest.call(server, ann, "user/like?id=3", "");
		RoomStartTest.call(server, bob, "user/state?id=1", "");
		RoomStartTest.call(server, cy, "user/state?id=1", "");
		GameState pet = new GameState(true);
		// A score of 250 on bob's saved pet is what his row must show as level 2.
		pet.addScore(250, null);
		RoomStartTest.call(server, bob, "account/save_state", pet.serialize(false));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8x8 PNG uploaded base64 gives bob a thumbnail for his row's avatar.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		RoomStartTest.call(server, bob, "store/thumb", Base64.getEncoder().encodeToString(png.toByteArray()));
		ChallengeScreen screen = openFriends(true);
		list(screen, 2, "[bob]");
		// Index 7 is the first player row after the screen's fixed rows.
		ListItem bob = ((ChallengeScreen.PlayerRow) screen.items.get(7)).player;
		assertEquals(2, bob.level);
		assertEquals(1, bob.likeCount);
		// Each poll renders a frame before asking for the avatar, so the drawing path runs while
		// the thumbnail arrives.
		RoomStartTest.waitFor(() -> {
			RoomStartTest.frame(app);
			return bob.getAvatar(10) != null;
		});
		list(screen, 3, "[ann, bob, cy]");
		list(screen, 4, "[cy]");
		// cy shows as liked because ann, the signed-in player, liked id 3 above.
		assertTrue(((ChallengeScreen.PlayerRow) screen.items.get(7)).player.liked);
		list(screen, 5, "[bob, cy]");
		list(screen, 6, "[cy, bob]");
	}

	@Test
	public void aListLongerThanAPageShowsTheRestByMore() throws Exception {
		// Twenty-one extra players each like ann, one more than the 20 names the first page shows.
		for (int i = 0; i < 21; i++) {
			RoomStartTest.call(server, server.signUp("p" + i + "@example.com", "p"), "user/like?id=1", "");
		}
		ChallengeScreen screen = openFriends(true);
		RoomStartTest.tapRow(app, 5);
		// Names are counted by commas, so 20 means a full first page.
		RoomStartTest.waitFor(() -> names(screen).split(",").length == 20);
		// The last row fetches the next page, which adds the 21st name.
		RoomStartTest.tapRow(app, screen.items.size() - 1);
		RoomStartTest.waitFor(() -> names(screen).split(",").length == 21);
		// The next page is appended in order, ending with the last two sign-ups.
		assertTrue(names(screen).endsWith("p19, p20]"));
	}

	@Test
	public void likingRaisesTheLikesAndShowsThePlayerLikedUnlikingUndoesIt() throws Exception {
		PlayerScreen page = openBob();
		assertEquals(app.getString(R.string.like), label(page, 1));
		// The label flips between like and unlike only after the server answers, so each tap is
		// followed by a wait.
		RoomStartTest.tapRow(app, 1);
		RoomStartTest.waitFor(() -> label(page, 1).equals(app.getString(R.string.unlike)));
		assertTrue(page.player.liked);
		assertEquals(1, page.player.likeCount);
		RoomStartTest.tapRow(app, 1);
		RoomStartTest.waitFor(() -> label(page, 1).equals(app.getString(R.string.like)));
		assertEquals(0, page.player.likeCount);
	}

	@Test
	public void visitingShowsTheOtherPetRecordsTheVisitAndGoingHomeRestoresTheOwnPet() throws Exception {
		GameState pet = new GameState(true);
		// Health 42 on bob's saved pet differs from the 100 the own state keeps, so the shown pet
		// can be told apart.
		pet.health = 42;
		RoomStartTest.call(server, bob, "account/save_state", pet.serialize(false));
		openBob();
		GameState own = app.gameState;
		RoomStartTest.tapRow(app, 0);
		// Visiting swaps in another GameState object while own stays unchanged, so reference
		// identity tells which pet is shown.
		RoomStartTest.waitFor(() -> app.currentView.state != own);
		assertEquals(42, app.currentView.state.health);
		assertEquals(2, app.currentView.state.account.id);
		assertEquals(100, own.health);
		RoomStartTest.openInfo(app);
		RoomStartTest.tapRow(app, FriendsItem.class);
		ChallengeScreen theirs = (ChallengeScreen) app.currentView.dialog;
		// In bob's home row 6 now lists ann, which shows the visit was recorded; the same row
		// listed the two user/state callers in the list test.
		list(theirs, 6, "[ann]");
		// The back button is tapped 5 pixels inside its top-left corner.
		RoomStartTest.tap(app.currentView, theirs.backButton.x + 5, theirs.backButton.y + 5);
		RoomStartTest.tapRow(app, GoHomeItem.class);
		RoomStartTest.waitFor(() -> app.currentView.state == own);
		assertTrue(app.currentView instanceof RoomView);
	}

	@Test
	public void aSentMessageAppearsInTheMessagesWithThatPlayer() throws Exception {
		PlayerScreen page = openBob();
		RoomStartTest.tapRow(app, 2);
		// Row 2 sends the first entry of R.array.messages, which the page lists prefixed with ann:
		// as sender.
		String hello = "ann: " + app.getResources().getStringArray(R.array.messages)[0];
		RoomStartTest.waitFor(() -> label(page, page.items.size() - 1).equals(hello));
		assertEquals(1, page.messages.size());
	}

	@Test
	public void aSaveAfterSigningUpUploadsThePetsThumbnail() throws Exception {
		openFriends(false);
		// Signed out, Friends leads to dialog 2 for an email and then dialog 6, whose positive
		// button finishes sign-up.
		RoomStartTest.type(RoomStartTest.dialog(app, 2), "dee@example.com");
		RoomStartTest.dialog(app, 6).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The thumbnail is uploaded with the first save after sign-up, so the server is polled
		// until it holds one.
		RoomStartTest.waitFor(() -> server.thumb("dee@example.com") != null);
		byte[] thumb = server.thumb("dee@example.com");
		Bitmap image = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
		assertEquals(0xFFB5762F, image.getPixel(64, 100)); // the pet's body
	}
}
