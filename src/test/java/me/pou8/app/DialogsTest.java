/*
 * Robolectric tests of the App's Android input and alert dialogs. Each opens a dialog through an
 * App method, types into or clicks the shown dialog, idles the main looper so dismissal is
 * processed, and then checks whether the dialog is still shown and which callback values arrived.
 * Every test gets a fresh activity from setUp, and answers collects, in order, each text the
 * StringCallback receives.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.pou8.app.engine.callback.BooleanCallback;
import me.pou8.app.util.callback.ActionCallback;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	private App app;
	private final ArrayList<String> answers = new ArrayList<String>();
	/**
	 * This unqualified StringCallback is the package's own, unlike the engine StringCallback
	 * below, whose onInput returns whether to accept the text.
	 */
	private final StringCallback text = new StringCallback() {
		public void onText(String str) {
			answers.add(str);
		}
	};

	@Before
	public void setUp() {
		app = Robolectric.buildActivity(App.class).setup().get();
	}

	private boolean open(int id) {
		// Idling runs work the click posted to the main looper; without it a dialog just closed
		// could still be reported as open.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getDialogById(id) != null;
	}

	/** Types into the shown input dialog and presses OK; returns whether it is still open. */
	private boolean type(String input) {
		AlertDialog dialog = RoomStartTest.shown();
		((EditText) dialog.findViewById(R.id.input)).setText(input);
		dialog.findViewById(R.id.ok).performClick();
		return open(shadowOf(app).getLastShownDialogId());
	}

	@Test
	public void inputDialogsHandTheirTextOnOnce() {
		app.promptEmail(text, "");
		// Blank input keeps the email prompt open; padded input is accepted and arrives trimmed,
		// as the expected answers show.
		assertTrue(type("  "));
		assertFalse(type(" ann "));
		app.promptText(text, "");
		// a/ is rejected by the text prompt and Ann is accepted.
		assertTrue(type("a/"));
		assertFalse(type("Ann"));
		app.showRecoveryDialog(1, text, "ann", false, false);
		assertFalse(type("secret"));
		assertEquals("[ann, Ann, secret]", answers.toString());
		// passwordCallback must be null again once the recovery dialog has answered.
		assertEquals(null, app.passwordCallback);
		final ArrayList<String> inputs = new ArrayList<String>();
		app.showInputDialog("t", "m", true, "", false, new me.pou8.app.engine.callback.StringCallback() {
			public boolean onInput(String str) {
				inputs.add(str);
				return str.equals("pw");
			}
		});
		// An empty string never reaches onInput, as inputs shows, and the dialog stays open until
		// onInput returns true.
		assertTrue(type(""));
		assertTrue(type("no"));
		assertFalse(type("pw"));
		assertEquals("[no, pw]", inputs.toString());
	}

	/** Presses a button of the shown alert dialog; returns whether that dialog is still open. */
	private boolean press(int which) {
		RoomStartTest.shown().getButton(which).performClick();
		return open(shadowOf(app).getLastShownDialogId());
	}

	@Test
	public void alertDialogsAnswerTheirCallbacks() {
		final ArrayList<Boolean> results = new ArrayList<Boolean>();
		app.showDialogWithCallback("t", "m", new BooleanCallback() {
			public void onResult(boolean result) {
				results.add(result);
			}
		});
		// The negative button answers false, closes the dialog and leaves choiceCallback null.
		assertFalse(press(DialogInterface.BUTTON_NEGATIVE));
		assertEquals("[false]", results.toString());
		assertEquals(null, app.choiceCallback);
		// pendingCallback is set by hand; the update dialog's positive button must run it.
		app.pendingCallback = new ActionCallback() {
			public void onDone() {
				results.add(true);
			}
		};
		app.showUpdateDialog(1, false);
		assertFalse(press(DialogInterface.BUTTON_POSITIVE));
		assertEquals("[false, true]", results.toString());
		// showDialog(7) takes its title and message from these resource fields.
		app.dialogTitleRes = R.string.yes;
		app.dialogMessageRes = R.string.ok;
		app.showDialog(7);
		// Clicking positive closes dialog 7, yet another dialog titled Yes is then shown, and its
		// own positive button closes it as well.
		RoomStartTest.shown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertFalse(open(7));
		assertEquals("Yes", shadowOf(RoomStartTest.shown()).getTitle());
		assertFalse(press(DialogInterface.BUTTON_POSITIVE));
	}
}
