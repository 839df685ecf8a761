/*
 * Robolectric tests of the info screen opened from the room: its labels and rows for a loaded pet,
 * a settings change that persists, the help row's page, and moving between the room and outside.
 * label reads one of the screen's TextLabel fields by name through GamesTest.field.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import me.pou8.app.engine.menu.Button2;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.growth.GameState;
import me.pou8.app.growth.info.GoHomeItem;
import me.pou8.app.growth.info.GoOutsideItem;
import me.pou8.app.growth.info.HelpItem;
import me.pou8.app.growth.info.InfoScreen;
import me.pou8.app.growth.info.SettingsItem;
import me.pou8.app.outside.OutsideView;
import me.pou8.app.room.RoomView;
import me.pou8.app.settings.DialogScreen;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class InfoScreenTest {

	private static String label(InfoScreen screen, String name) throws Exception {
		return ((TextLabel) GamesTest.field(screen, name)).text;
	}

	@Test
	public void showsTheLoadedPetsLevelSizeAndItems() throws Exception {
		GameState pet = new GameState(true);
		// Score and growth are set on the pet before serializing, so the labels show values read
		// from the save, not a new pet's.
		pet.addScore(250, null);
		pet.growth = 0.75f;
		App app = RoomStartTest.start(pet.serialize(false));
		InfoScreen screen = RoomStartTest.openInfo(app);
		assertEquals("Level 2", label(screen, "levelLabel"));
		assertEquals("Next level: 75%", label(screen, "nextLevelLabel"));
		assertEquals("Size: Child", label(screen, "sizeLabel"));
		assertEquals("50% Adult", label(screen, "percentLabel"));
		ArrayList<String> rows = new ArrayList<String>();
		for (Object row : screen.items) {
			rows.add(row.getClass().getSimpleName());
		}
		// Row order is compared as simple class names joined by List.toString.
		assertEquals("[AchievementsItem, FriendsItem, PhotosItem, SettingsItem, AccountItem, GoOutsideItem, HelpItem]",
				rows.toString());
	}

	@Test
	public void aChangedSettingIsSavedAndKeptAfterARestart() throws Exception {
		App app = RoomStartTest.start(null);
		RoomStartTest.openInfo(app);
		RoomStartTest.tapRow(app, SettingsItem.class);
		assertTrue(app.currentView.dialog instanceof DialogScreen);
		RoomStartTest.tapRow(app, Button2.class);
		assertTrue(app.muteSound);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// The stored flag is polled before starting again, so the new app reads the saved value
		// rather than the default false.
		RoomStartTest.waitFor(() -> prefs.getBoolean("muteSound", false));
		assertTrue(RoomStartTest.start(null).muteSound);
	}

	@Test
	public void aDragScrollsToHelpWhichOpensItsPage() {
		App app = RoomStartTest.start(null);
		RoomStartTest.openInfo(app);
		RoomStartTest.tapRow(app, HelpItem.class);
		// The help row starts a VIEW intent rather than opening a screen, so it is read from the
		// shadow's next started activity.
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://help.petapp.example", page.getDataString());
	}

	@Test
	public void goesOutsideAndHomeAgain() {
		App app = RoomStartTest.start(null);
		RoomStartTest.openInfo(app);
		RoomStartTest.tapRow(app, GoOutsideItem.class);
		assertTrue(app.currentView instanceof OutsideView);
		// The info screen is opened again from the outside view to reach the home row.
		RoomStartTest.openInfo(app);
		RoomStartTest.tapRow(app, GoHomeItem.class);
		assertTrue(app.currentView instanceof RoomView);
	}
}
