/*
 * Robolectric tests of the mini-game screens, plus reflection helpers the other test classes
 * share. openTumble enters the first game from the games list, tapOn taps the centre of a widget
 * held in a field of the open dialog, and field reads any declared field up the class chain. The
 * tests walk the intro, the pause menu and the tired dialog with back presses and taps, idle the
 * main looper where a view change is posted, and check play counters and energy on the GameState.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import me.pou8.app.data.games.ItemScreen;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.game.GameMenu;
import me.pou8.app.game.GameOverView;
import me.pou8.app.game.GameView;
import me.pou8.app.game.TooTiredDialog;
import me.pou8.app.game.potions.RoomOpenDialog;
import me.pou8.app.growth.GameState;
import me.pou8.app.room.RoomView;
import me.pou8.app.settings.DialogScreen;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GamesTest {

	/** Taps the bar's games button and the games list's first row: Tumble, with its intro. */
	public static GameView openTumble(App app) {
		RoomStartTest.openGames(app);
		RoomStartTest.tapRow(app, 0);
		GameView view = (GameView) app.currentView;
		// 360 is the configured width in dp, and at mdpi one dp is one pixel, so the view spans
		// the whole screen.
		assertEquals(360, view.width);
		return view;
	}

	/** Taps the middle of the open screen's button or sprite of that field. */
	public static void tapOn(App app, String field) throws Exception {
		Object widget = field(app.currentView.dialog, field);
		Class<?> type = widget.getClass();
		// getField only finds public fields, so a widget without public float x, y, width and
		// height fails here with NoSuchFieldException.
		float x = type.getField("x").getFloat(widget), y = type.getField("y").getFloat(widget);
		float w = type.getField("width").getFloat(widget), h = type.getField("height").getFloat(widget);
		// The tap lands at the centre: a 40x20 widget at (80, 30) is tapped at (100, 40).
		RoomStartTest.tap(app.currentView, x + w / 2, y + h / 2);
	}

	/** The value of the object's field of that name, from its class or a superclass. */
	public static Object field(Object object, String name) throws Exception {
		// Walks up the superclasses until the field is found; once Object has been searched
		// without a match, the NoSuchFieldException is rethrown.
		for (Class<?> type = object.getClass(); ; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				// setAccessible lets private and protected fields be read as well.
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException exception) {
				if (type == Object.class) {
					throw exception;
				}
			}
		}
	}

	@Test
	public void theGamesListOpensTumblesIntroWithItsBestAndPlayStartsIt() throws Exception {
		GameState saved = new GameState(true);
		// The intro must show entry 27's best of 7, the entry whose play counter the other tests
		// read after opening Tumble.
		saved.games.find(27).best.set(7);
		App app = RoomStartTest.start(saved.serialize(false));
		GameView view = openTumble(app);
		GameOverView intro = (GameOverView) view.dialog;
		assertEquals("Tumble", ((TextLabel) field(intro, "titleLabel")).text);
		assertEquals("7", ((TextLabel) field(intro, "bestScoreLabel")).text);
		assertTrue(field(intro, "descriptionText") != null);
		// The intro's play button is playAgainButton; tapping it must clear the dialog and make
		// the view active.
		tapOn(app, "playAgainButton");
		assertNull(view.dialog);
		assertTrue(view.active);
	}

	@Test
	public void backPausesWithResumeSettingsRestartQuitAndTheGamesList() throws Exception {
		App app = RoomStartTest.start(null);
		GameView view = openTumble(app);
		tapOn(app, "playAgainButton");
		// Each back press during play opens GameMenu, and back from the settings or games list
		// returns to it.
		app.onBackPressed();
		assertTrue(view.dialog instanceof GameMenu);
		tapOn(app, "resumeButton");
		assertNull(view.dialog);
		app.onBackPressed();
		tapOn(app, "settingsButton");
		assertTrue(view.dialog instanceof DialogScreen);
		app.onBackPressed();
		assertTrue(view.dialog instanceof GameMenu);
		tapOn(app, "gamesIcon");
		assertTrue(view.dialog instanceof ItemScreen);
		app.onBackPressed();
		// Restart counts as a new round, so playCounter must rise by exactly one.
		int played = app.gameState.games.find(27).playCounter.get();
		tapOn(app, "restartButton");
		assertNull(view.dialog);
		assertEquals(played + 1, app.gameState.games.find(27).playCounter.get());
		app.onBackPressed();
		tapOn(app, "quitButton");
		// Quitting posts the switch to the room, so the looper is idled before currentView is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.currentView instanceof RoomView);
	}

	@Test
	public void backOnTheIntroGoesHomeWithNoRoundStarted() throws Exception {
		App app = RoomStartTest.start(null);
		app.gameState.energy = 20;
		GameView view = openTumble(app);
		int played = app.gameState.games.find(27).playCounter.get();
		app.onBackPressed();
		// One update lets the view act on the back press before the looper is idled; no round
		// started, so the play counter must not move.
		view.update(SystemClock.elapsedRealtime() / 1000d);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.currentView instanceof RoomView);
		assertFalse(view.active);
		assertEquals(played, app.gameState.games.find(27).playCounter.get());
	}

	@Test
	public void tiredPlayOffersBedOrAPotion() throws Exception {
		App app = RoomStartTest.start(null);
		GameState state = app.gameState;
		state.energy = 30;
		// Item 4 is activated beforehand; after declining, the potion room has used it up, energy
		// goes from 30 to 100 and its amount drops to 0.
		state.inventory.get(4).onActivate(app, state, app.currentView, false);
		openTumble(app);
		tapOn(app, "playAgainButton");
		assertTrue(app.currentView.dialog instanceof TooTiredDialog);
		// both choices on one row
		assertEquals(((Sprite) field(app.currentView.dialog, "acceptButton")).y,
				((Sprite) field(app.currentView.dialog, "declineButton")).y, 0);
		tapOn(app, "declineButton");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, ((RoomView) app.currentView).mode); // the potion room
		assertEquals(100, state.energy);
		assertEquals(0, state.inventory.get(4).getAmount());
		// With energy back at 30 and no item left, declining now shows RoomOpenDialog instead.
		state.energy = 30;
		openTumble(app);
		tapOn(app, "playAgainButton");
		tapOn(app, "declineButton");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.currentView.dialog instanceof RoomOpenDialog);
		app.onBackPressed();
		openTumble(app);
		tapOn(app, "playAgainButton");
		// Accepting goes to the bedroom with no dialog left open.
		tapOn(app, "acceptButton");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, ((RoomView) app.currentView).mode); // the bedroom
		assertNull(app.currentView.dialog);
	}
}
