/*
 * Robolectric tests of the lipstick and mustache stores in the customise menu: menu rows and tile
 * states, preview and purchase, locked items that unlock or ask for coins, and removal surviving
 * restarts. start builds a new pet with a given balance and overrides its level in the JSON. rows
 * and texts expose the open Scene's rows and what one row draws, and face reads the pet's face
 * colour from a rendered frame. GardenTest reuses start, rows and texts.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import me.pou8.app.engine.ColorPalette;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.g.p.lipstick.LipstickButton;
import me.pou8.app.g.p.lipstick.LipstickCategory;
import me.pou8.app.g.p.lipstick.LipstickItem;
import me.pou8.app.g.p.lipstick.LipstickList;
import me.pou8.app.g.p.lipstick.LipstickSelectScreen;
import me.pou8.app.g.p.lipstick.RemoveLipstickButton;
import me.pou8.app.g.p.mustache.MustacheButton;
import me.pou8.app.g.p.mustache.MustacheCategory;
import me.pou8.app.g.p.mustache.MustacheItem;
import me.pou8.app.g.p.mustache.RemoveMustacheButton;
import me.pou8.app.growth.GameState;
import me.pou8.app.purchase.CoinPromptDialog;
import me.pou8.app.shop.purchase.PurchaseMenu;
import me.pou8.app.ui.menu.Dialog3;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LipstickMustacheTest {

	/** Starts on a pet of that level and balance. */
	static App start(int level, int coins) throws Exception {
		GameState pet = new GameState(true);
		pet.coinStore.bonusCoins.set(coins);
		// The level is written as the "lv" key of the serialized pet, replacing what the new pet
		// wrote there.
		return RoomStartTest.start(new JSONObject(pet.serialize(false)).put("lv", level).toString());
	}

	/** The colour of the pet's face at that height, in radii below its middle. */
	private static int face(App app, float below) {
		AppView view = app.currentView;
		float r = Math.min(view.width, view.height) * 0.2f;
		// r is a fifth of the shorter side; a 360 by 640 view gives r = 72, so below 0.53 reads y
		// = (int)(448 - 57.6 + 38.16) = 428 and below 0 reads 390, at x 180.
		return RoomStartTest.frame(app).getPixel(view.width / 2, (int) (view.height * 0.7f - r * 0.8f + r * below));
	}

	/** Opens the customise menu and taps its row of that class. */
	private static void openFamily(App app, Class<?> entry) {
		RoomStartTest.openCustomize(app);
		RoomStartTest.tapRow(app, entry);
	}

	/** Starts as start does and opens the thin lipsticks' list. */
	private static App openThinLipsticks(int level, int coins) throws Exception {
		App app = start(level, coins);
		openFamily(app, LipstickCategory.class);
		RoomStartTest.tapRow(app, 0);
		return app;
	}

	static ArrayList rows(App app) {
		return ((Scene) app.currentView.dialog).items;
	}

	/** The texts that the open scene's row at that index draws. */
	static String texts(App app, int index) {
		final StringBuilder texts = new StringBuilder();
		((Dialog3) rows(app).get(index)).draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				// Texts are only recorded, not painted; each is kept once in first-drawn order,
				// followed by a bar.
				if (texts.indexOf(text + "|") < 0) {
					texts.append(text).append('|');
				}
			}
		});
		return texts.toString();
	}

	@Test
	public void theLipstickMenuListsBothTypesAndEachTileItsState() throws Exception {
		App app = start(25, 0);
		// 203 is marked owned on the live state before the menu is built, so its tile reads Owned.
		app.gameState.lipsticks.findItem(203).ownedCount.set(1);
		openFamily(app, LipstickCategory.class);
		assertEquals(2, rows(app).size());
		assertTrue(rows(app).get(1) instanceof LipstickButton);
		RoomStartTest.tapRow(app, 0);
		assertEquals("Thin", ((LipstickList) app.currentView.dialog).header.text);
		assertEquals(16, rows(app).size());
		assertEquals("White|99|", texts(app, 0));
		app.currentView.goBack();
		RoomStartTest.tapRow(app, 1);
		assertEquals(17, rows(app).size());
		assertEquals("Black|Level 40|", texts(app, 0));
		assertEquals("Grey|Owned|", texts(app, 2));
	}

	@Test
	public void aPickedLipstickIsPreviewedAndSelectingBuysWearsAndSavesIt() throws Exception {
		App app = openThinLipsticks(25, 150);
		RoomStartTest.tapRow(app, 3);
		LipstickItem item = (LipstickItem) app.gameState.lipsticks.findItem(105);
		assertTrue(app.currentView.dialog instanceof LipstickSelectScreen);
		// The preview colours the face at the lipstick height, and onBack clears
		// product.lipstick.item again.
		assertEquals(item.color(), face(app, 0.53f));
		app.currentView.dialog.onBack();
		assertNull(app.currentView.product.lipstick.item);
		assertTrue(app.currentView.dialog instanceof LipstickList);

		RoomStartTest.tapRow(app, 3);
		GamesTest.tapOn(app, "button");
		// Selecting a priced tile buys it: 150 coins become 51, so 99 was spent, and the tile then
		// reads Owned.
		assertEquals(51, app.gameState.coinStore.getBalance());
		assertEquals(item, app.gameState.lipsticks.selected);
		assertTrue(app.currentView.dialog instanceof LipstickList);
		assertEquals("Orange|Owned|", texts(app, 3));
		app.currentView.closeDialog();
		assertEquals(item.color(), face(app, 0.53f));
		RoomStartTest.waitForSave(app);
	}

	@Test
	public void mustachesGoThroughTheirFiveTypes() throws Exception {
		App app = start(1, 200);
		openFamily(app, MustacheCategory.class);
		// The buttons run in this order of type ids, not ascending.
		int[] types = { 100, 400, 200, 300, 500 };
		for (int i = 0; i < types.length; i++) {
			assertEquals(MustacheItem.typeName(types[i]), ((MustacheButton) rows(app).get(i)).titleLabel.text);
		}
		RoomStartTest.tapRow(app, 3);
		assertEquals(20, rows(app).size());
		assertEquals("Black|Level 60|", texts(app, 0));
		app.currentView.goBack();
		RoomStartTest.tapRow(app, 0);
		// Blue at row 9 costs 199, so 200 coins leave 1; it is item 110 and previews as palette
		// colour 10 at the face's middle.
		assertEquals("Blue|199|", texts(app, 9));
		RoomStartTest.tapRow(app, 9);
		assertEquals(ColorPalette.getColor(10), face(app, 0));
		GamesTest.tapOn(app, "button");
		assertEquals(app.gameState.mustaches.findItem(110), app.gameState.mustaches.selected);
		assertEquals(1, app.gameState.coinStore.getBalance());
		RoomStartTest.tapRow(app, 10);
		assertEquals(ColorPalette.getColor(11), face(app, 0));
		// Previewing row 10 and backing out brings back the worn mustache's colour 10 once the
		// menu is closed.
		app.currentView.dialog.onBack();
		app.currentView.closeDialog();
		assertEquals(ColorPalette.getColor(10), face(app, 0));
	}

	@Test
	public void aLockedItemUnlocksForCoinsOrAsksForThem() throws Exception {
		App app = openThinLipsticks(1, 1050);
		// At level 1 the White tile is locked; unlocking spends 1000 of 1050, and the tile then
		// shows its price rather than Owned, while the 50 left cannot unlock row 1.
		RoomStartTest.tapRow(app, 0);
		assertTrue(app.currentView.dialog instanceof PurchaseMenu);
		GamesTest.tapOn(app, "unlockButton");
		assertEquals(50, app.gameState.coinStore.getBalance());
		assertTrue(app.currentView.dialog instanceof LipstickList);
		assertEquals("White|99|", texts(app, 0));
		RoomStartTest.tapRow(app, 1);
		GamesTest.tapOn(app, "unlockButton");
		assertTrue(app.currentView.dialog instanceof CoinPromptDialog);
	}

	@Test
	public void removingTakesItOffAndBothStoresSurviveARestart() throws Exception {
		GameState pet = new GameState(true);
		// Lipstick 207 is selected without being owned, while mustache 305 is both selected and
		// owned.
		pet.lipsticks.selected = (LipstickItem) pet.lipsticks.findItem(207);
		pet.mustaches.selected = (MustacheItem) pet.mustaches.findItem(305);
		pet.mustaches.findItem(305).ownedCount.set(1);
		App app = RoomStartTest.start(pet.serialize(false));
		assertEquals(1, app.gameState.mustaches.findItem(305).getCount());
		assertEquals(app.gameState.mustaches.findItem(305), app.gameState.mustaches.selected);
		assertEquals(ColorPalette.getColor(7), face(app, 0.53f));

		openFamily(app, LipstickCategory.class);
		// With a lipstick on, row 0 of the lipstick menu is the remove entry.
		assertTrue(rows(app).get(0) instanceof RemoveLipstickButton);
		RoomStartTest.tapRow(app, 0);
		assertNull(app.gameState.lipsticks.selected);
		app.currentView.closeDialog();
		assertEquals(0xFFB5762F, face(app, 0.53f));
		// Restarting from the live state's JSON checks the removal and the mustache without
		// waiting on storage.
		app = RoomStartTest.start(app.gameState.serialize(false));
		assertNull(app.gameState.lipsticks.selected);
		assertEquals(305, app.gameState.mustaches.selected.id);

		// The removal is saved on the next frame, so the pet starts without it
		openFamily(app, MustacheCategory.class);
		RoomStartTest.tapRow(app, RemoveMustacheButton.class);
		app.currentView.update(SystemClock.elapsedRealtime() / 1000d);
		RoomStartTest.waitForSave(app);
		// start(null) passes no JSON, so this run depends on what was stored.
		assertNull(RoomStartTest.start(null).gameState.mustaches.selected);
	}
}
