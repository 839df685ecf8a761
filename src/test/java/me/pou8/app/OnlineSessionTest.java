package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.pou8.app.network.account.Account;
import me.pou8.app.network.account.ResultListener;
import me.pou8.app.stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineSessionTest {

	private ApiServer server;
	private App app;
	/** What the account item would be given by app.session.resolveUser. */
	private final List<Account> accounts = new CopyOnWriteArrayList<Account>();
	private final ResultListener account = accounts::add;

	@Before
	public void setUp() throws Exception {
		server = new ApiServer(0);
		server.start();
		System.setProperty("api.url", server.url());
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("api.url");
	}

	private App start() {
		return app = Robolectric.buildActivity(App.class).setup().get();
	}

	private void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	/** Waits until dialog id is the one on top. */
	private AlertDialog await(int id) throws InterruptedException {
		waitFor(() -> {
			Dialog dialog = shadowOf(app).getDialogById(id);
			return dialog != null && dialog.isShowing() && ShadowDialog.getLatestDialog() == dialog;
		});
		return (AlertDialog) shadowOf(app).getDialogById(id);
	}

	private void type(AlertDialog dialog, String text) {
		((EditText) dialog.findViewById(R.id.input)).setText(text);
		dialog.findViewById(R.id.ok).performClick();
	}

	/** Signs in through the dialogs that a request refused as UserNotLoggedIn opens. */
	private void signIn(String email, String password) throws InterruptedException {
		app.session.resolveUser(account);
		type(await(2), email);
		type(await(4), password);
	}

	@Test
	public void savesThePetAndSettingsAndUploadsTheStateWhenSignedIn() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		String cookie = server.signUp("ann@example.com", "secret");
		prefs.edit().putString("session", cookie).putString("nickname", "Ann").commit();
		ActivityController<App> controller = Robolectric.buildActivity(App.class).setup();
		app = controller.get();
		app.muteSound = true;
		app.gameState.health = 42;
		controller.pause();
		waitFor(() -> prefs.contains("lastStateUploadTime"));
		assertEquals(prefs.getString("state", ""), server.state("ann@example.com"));
		assertFalse(app.gameState.uploadMyState || prefs.contains("uploadMyState"));
		App restarted = start();
		assertTrue(restarted.muteSound);
		assertEquals(42, restarted.gameState.health);
		assertEquals("Ann", restarted.session.name);
		assertEquals(cookie, restarted.session.session);
	}

	@Test
	public void registersByEmailLogsOutAndLogsInAgainWithThePassword() throws Exception {
		start();
		app.session.resolveUser(account);
		type(await(2), "ann@example.com");
		await(6).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		type(await(4), "secret");
		type(await(3), "Ann");
		waitFor(() -> accounts.size() == 1);
		assertEquals("Ann", accounts.get(0).nickname);
		assertEquals("Ann", app.session.name);
		app.logout();
		waitFor(() -> app.session.currentUser == null);
		assertEquals("", app.session.name);
		signIn("ann@example.com", "secret");
		waitFor(() -> accounts.size() == 2);
		assertEquals("Ann", accounts.get(1).nickname);
		assertEquals("ann@example.com", accounts.get(1).email);
	}

	@Test
	public void aWrongPasswordIsRefusedWithTheServersError() throws Exception {
		server.signUp("bob@example.com", "right");
		start();
		signIn("bob@example.com", "wrong");
		AlertDialog again = await(4);
		assertEquals(app.getString(R.string.error_WrongPassword), ShadowToast.getTextOfLatestToast());
		assertTrue(accounts.isEmpty());
		type(again, "right");
		waitFor(() -> accounts.size() == 1);
	}

	@Test
	public void passwordRecoveryMailsANewPasswordAndAsksForItAgain() throws Exception {
		server.signUp("cy@example.com", "forgotten");
		start();
		app.session.resolveUser(account);
		type(await(2), "cy@example.com");
		await(4).findViewById(R.id.recover).performClick();
		AlertDialog reopened = await(4);
		assertEquals(app.getString(R.string.password_sent), shadowOf(reopened).getMessage());
		type(reopened, server.mailTo("cy@example.com"));
		waitFor(() -> accounts.size() == 1);
	}

	@Test
	public void serverErrorsReachThePlayer() throws Exception {
		start();
		server.setOffline(true);
		app.session.resolveUser(account);
		waitFor(() -> app.getString(R.string.server_maintenance).equals(ShadowToast.getTextOfLatestToast()));
		server.setOffline(false);
		server.setLeastRevision(215);
		app.session.resolveUser(account);
		assertEquals(app.getString(R.string.client_outdated), shadowOf(await(9)).getMessage());
		server.setLeastRevision(0);
		app.session.resolveUser(account);
		await(2);
	}
}
