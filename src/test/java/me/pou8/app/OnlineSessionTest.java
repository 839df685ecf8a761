/*
 * Exercises account and session flows against a local ApiServer, started before each test and
 * stopped after it. The app is started through Robolectric and the Account row is reached from the
 * room's info screen. The AlertDialogs that the app opens are found by id with
 * RoomStartTest.dialog and answered with RoomStartTest.type. Accounts, mailed passwords, offline
 * mode and least revision are set on the server to steer which dialogs and toasts follow.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import me.pou8.app.growth.info.AccountItem;
import me.pou8.app.growth.info.InfoScreen;
import me.pou8.app.network.account.Account;
import me.pou8.app.network.account.screen.AccountScreen;
import me.pou8.app.stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class OnlineSessionTest {

	private ApiServer server;
	private App app;

	@Before
	public void setUp() throws Exception {
		server = RoomStartTest.serve();
	}

	@After
	public void tearDown() {
		RoomStartTest.stop(server);
	}

	/**
	 * Also assigns the field, so the helpers act on the newest app after a restart.
	 */
	private App start() {
		return app = Robolectric.buildActivity(App.class).setup().get();
	}

	/** Taps the Account row of the room's info screen, as a player asks for the account. */
	private void openAccount() {
		// The info screen is opened only when it is not already the dialog, so calls made while it
		// is open tap the row directly.
		if (!(app.currentView.dialog instanceof InfoScreen)) {
			RoomStartTest.openInfo(app);
		}
		RoomStartTest.tapRow(app, AccountItem.class);
	}

	/** Waits for the account screen that the Account row opens; returns its account. */
	private Account shownAccount() throws InterruptedException {
		RoomStartTest.waitFor(() -> app.currentView.dialog instanceof AccountScreen);
		return ((AccountScreen) app.currentView.dialog).account;
	}

	/** Signs in through the dialogs that a request refused as UserNotLoggedIn opens. */
	private void signIn(String email, String password) throws InterruptedException {
		openAccount();
		// The email goes into dialog 2 and the password into dialog 4, in the order the app asks
		// for them.
		RoomStartTest.type(RoomStartTest.dialog(app, 2), email);
		RoomStartTest.type(RoomStartTest.dialog(app, 4), password);
	}

	@Test
	public void savesThePetAndSettingsAndUploadsTheStateWhenSignedIn() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		String cookie = server.signUp("ann@example.com", "secret");
		// A stored session cookie and nickname make the app start already signed in.
		prefs.edit().putString("session", cookie).putString("nickname", "Ann").commit();
		ActivityController<App> controller = Robolectric.buildActivity(App.class).setup();
		app = controller.get();
		app.muteSound = true;
		app.gameState.health = 42;
		// Pausing saves the state and uploads it; the upload is done once lastStateUploadTime
		// appears in the preferences.
		controller.pause();
		RoomStartTest.waitFor(() -> prefs.contains("lastStateUploadTime"));
		// The server holds exactly the serialized state that was stored locally.
		assertEquals(prefs.getString("state", ""), server.state("ann@example.com"));
		// After the upload the flag is cleared both in memory and in the preferences.
		assertFalse(app.gameState.uploadMyState || prefs.contains("uploadMyState"));
		// A new activity built from the same preferences must restore mute, health and session.
		App restarted = start();
		assertTrue(restarted.muteSound);
		assertEquals(42, restarted.gameState.health);
		assertEquals("Ann", restarted.session.name);
		assertEquals(cookie, restarted.session.session);
	}

	@Test
	public void registersByEmailLogsOutAndLogsInAgainWithThePassword() throws Exception {
		start();
		openAccount();
		RoomStartTest.type(RoomStartTest.dialog(app, 2), "ann@example.com");
		// For an email with no account, dialog 6 appears; its positive button goes on to the
		// password (4) and then the nickname (3).
		RoomStartTest.dialog(app, 6).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		RoomStartTest.type(RoomStartTest.dialog(app, 4), "secret");
		RoomStartTest.type(RoomStartTest.dialog(app, 3), "Ann");
		assertEquals("Ann", shownAccount().nickname);
		assertEquals("Ann", app.session.name);
		RoomStartTest.tapRow(app, 1); // Log out
		RoomStartTest.waitFor(() -> app.session.currentUser == null);
		assertEquals("", app.session.name);
		signIn("ann@example.com", "secret");
		assertEquals("Ann", shownAccount().nickname);
		assertEquals("ann@example.com", shownAccount().email);
	}

	@Test
	public void aWrongPasswordIsRefusedWithTheServersError() throws Exception {
		server.signUp("bob@example.com", "right");
		start();
		signIn("bob@example.com", "wrong");
		// A refused password reopens dialog 4 and shows the server's error as a toast; the account
		// screen stays closed.
		AlertDialog again = RoomStartTest.dialog(app, 4);
		assertEquals(app.getString(R.string.error_WrongPassword), ShadowToast.getTextOfLatestToast());
		assertFalse(app.currentView.dialog instanceof AccountScreen);
		RoomStartTest.type(again, "right");
		assertEquals("bob@example.com", shownAccount().email);
	}

	@Test
	public void passwordRecoveryMailsANewPasswordAndAsksForItAgain() throws Exception {
		server.signUp("cy@example.com", "forgotten");
		start();
		openAccount();
		RoomStartTest.type(RoomStartTest.dialog(app, 2), "cy@example.com");
		RoomStartTest.dialog(app, 4).findViewById(R.id.recover).performClick();
		AlertDialog reopened = RoomStartTest.dialog(app, 4);
		assertEquals(app.getString(R.string.password_sent), shadowOf(reopened).getMessage());
		// The server's mailTo returns the password it sent, which is typed into the reopened
		// prompt.
		RoomStartTest.type(reopened, server.mailTo("cy@example.com"));
		assertEquals("cy@example.com", shownAccount().email);
	}

	@Test
	public void serverErrorsReachThePlayer() throws Exception {
		start();
		server.setOffline(true);
		openAccount();
		// An offline server is reported to the player as a maintenance toast.
		RoomStartTest.waitFor(() -> app.getString(R.string.server_maintenance).equals(ShadowToast.getTextOfLatestToast()));
		server.setOffline(false);
		server.setLeastRevision(215);
		openAccount();
		// With the server demanding a newer revision, the app shows the outdated-client message in
		// dialog 9.
		assertEquals(app.getString(R.string.client_outdated), shadowOf(RoomStartTest.dialog(app, 9)).getMessage());
		server.setLeastRevision(0);
		openAccount();
		// With the limit back at 0, the normal email prompt opens again.
		RoomStartTest.dialog(app, 2);
	}

	@Test
	public void closingTheInfoScreenAsksForANameThatReachesTheServerAndTheHeader() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("session", server.signUp("dee@example.com", "pw")).commit();
		start();
		InfoScreen info = RoomStartTest.openInfo(app);
		// Tapping 5 px inside the back button closes the info screen; a signed-in player with no
		// name is asked for one in dialog 3.
		RoomStartTest.tap(app.currentView, info.backButton.x + 5, info.backButton.y + 5);
		RoomStartTest.type(RoomStartTest.dialog(app, 3), "Dee");
		RoomStartTest.waitFor(() -> "Dee".equals(app.session.name));
		// Two more rounds of opening and closing; the header is then checked on the screen object
		// from the first opening.
		for (int i = 0; i < 2; i++) {
			RoomStartTest.openInfo(app);
			RoomStartTest.tap(app.currentView, info.backButton.x + 5, info.backButton.y + 5);
		}
		assertEquals("Dee", info.header.text);
	}
}
