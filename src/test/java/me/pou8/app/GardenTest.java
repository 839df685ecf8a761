/*
 * Robolectric tests of the outdoor garden. They cover how it is reached through the info screen
 * and the outside bar, and the flower-slot and cloud menus. They also cover previews that back
 * undoes, buying and unlocking against the coin balance, the picture cache, and keeping choices
 * across a restart. The helpers drive taps through RoomStartTest and read rendered pixels at
 * positions derived from Flower's offsets. saved parses the stored "state" preference into a fresh
 * GameState, so each restart test can first wait for the value it is about to check.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import me.pou8.app.garden.GardenButton;
import me.pou8.app.garden.GardenMenu;
import me.pou8.app.garden.clouds.Cloud;
import me.pou8.app.garden.clouds.CloudButton;
import me.pou8.app.garden.clouds.CloudMenu;
import me.pou8.app.garden.clouds.CloudSelector;
import me.pou8.app.garden.flowers.Flower;
import me.pou8.app.garden.flowers.FlowerButton;
import me.pou8.app.garden.flowers.FlowerInventory;
import me.pou8.app.garden.flowers.FlowerItem;
import me.pou8.app.garden.flowers.FlowerMenu;
import me.pou8.app.garden.flowers.FlowerSelector;
import me.pou8.app.garden.flowers.FlowerSlotMenu;
import me.pou8.app.garden.flowers.FlowerTypeButton;
import me.pou8.app.growth.GameState;
import me.pou8.app.growth.info.GoOutsideItem;
import me.pou8.app.purchase.CoinPromptDialog;
import me.pou8.app.shop.purchase.PurchaseMenu;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GardenTest {

	/** Goes outside and opens the garden menu from the bar's customise button. */
	private static void openGarden(App app) {
		// Goes out through the info screen's row and draws one outside frame before the bar tap at
		// (217, 31), the same point the first test taps in the room; the last tap needs the menu
		// that tap opens.
		RoomStartTest.openInfo(app);
		RoomStartTest.tapRow(app, GoOutsideItem.class);
		RoomStartTest.frame(app);
		RoomStartTest.tap(app.currentView, 217, 31);
		RoomStartTest.tapRow(app, GardenButton.class);
	}

	/** From the garden menu, the flowers of that type (0 the generic ones) for the slot. */
	private static void openFlowers(App app, int slot, int type) {
		RoomStartTest.tapRow(app, FlowerButton.class);
		RoomStartTest.tapRow(app, slot);
		if (type > 0) {
			// Type 40 taps the first type row, any other positive type the second; row 0 opens
			// Tulips in the tulip test, and type 40 is what flowerPixel is given for tulips there.
			RoomStartTest.tapRow(app, type == 40 ? 0 : 1);
		}
	}

	/** The colour that the outside view draws at the middle of the flower in the slot. */
	private static int flowerPixel(App app, int slot, int type) {
		// Slots sit 60 px apart from x 60, shifted by three quarters of the type's x offset with
		// integer division; y is 473.6 - 48 + 14 = 439.6 plus 0.75 of the y offset, truncated, so
		// zero offsets in slot 1 read (120, 439).
		return RoomStartTest.frame(app).getPixel(60 * (slot + 1) + Flower.offsetX(type) * 3 / 4,
				(int) (640 * 0.74f + Flower.offsetY(type) * 0.75f - 48 + 14));
	}

	private static int skyPixel(App app) {
		return RoomStartTest.frame(app).getPixel(180, 100);
	}

	/** The top left pixel of the cached picture, 0 while there is none. */
	private static int cachedPixel(String folder, String key) {
		Bitmap bitmap = App.loadCachedBitmap(folder, key);
		// Returning 0 for a missing file keeps the waitFor polls false until a picture exists,
		// because the colour they wait for is opaque.
		return bitmap == null ? 0 : bitmap.getPixel(0, 0);
	}

	private static GameState saved() {
		GameState pet = new GameState(true);
		// The stored "state" string is loaded with the same 4 and 214 that the slot test passes to
		// fromJson; load's result is ignored, so a failed load leaves a new pet's defaults.
		pet.load(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString("state", ""), 4, 214);
		return pet;
	}

	@Test
	public void outsideTheCustomiseMenuOpensTheGardenWithFlowersAndClouds() throws Exception {
		App app = RoomStartTest.start(null);
		RoomStartTest.frame(app);
		RoomStartTest.tap(app.currentView, 217, 31);
		// In the room the customise menu does not end with the garden entry, unlike outside.
		assertFalse(LipstickMustacheTest.rows(app).get(LipstickMustacheTest.rows(app).size() - 1) instanceof GardenButton);
		app.currentView.closeDialog();
		openGarden(app);
		assertTrue(app.currentView.dialog instanceof GardenMenu);
		assertEquals("Garden", ((GardenMenu) app.currentView.dialog).header.text);
		assertTrue(LipstickMustacheTest.rows(app).get(0) instanceof FlowerButton);
		assertTrue(LipstickMustacheTest.rows(app).get(1) instanceof CloudButton);
		// A new pet's garden: the white cloud, and the first flower in every slot
		app.currentView.closeDialog();
		assertEquals(0xFFFAFAFA, skyPixel(app));
		// Pixel (24, 18) of flower 0's own picture must match the middle of slots 0 and 4, the two
		// ends of the row.
		int first = app.gameState.flowers.getFlower(0).getBitmap(app).getPixel(24, 18);
		assertEquals(first, flowerPixel(app, 0, 0));
		assertEquals(first, flowerPixel(app, 4, 0));
	}

	@Test
	public void aFlowerIsPreviewedPlantedSavedAndKeptAfterARestart() throws Exception {
		App app = LipstickMustacheTest.start(30, 2000);
		openGarden(app);
		openFlowers(app, 1, 0);
		FlowerSlotMenu slots = (FlowerSlotMenu) app.currentView.dialog;
		assertEquals(21, slots.items.size());
		assertTrue(slots.items.get(1) instanceof FlowerTypeButton);
		assertEquals("Roses|", LipstickMustacheTest.texts(app, 1));
		assertEquals("Owned|", LipstickMustacheTest.texts(app, 2));
		assertEquals("Spcl|", LipstickMustacheTest.texts(app, 3));
		RoomStartTest.tapRow(app, 0);
		assertEquals("Tulips", ((FlowerMenu) app.currentView.dialog).header.text);
		assertEquals(17, LipstickMustacheTest.rows(app).size());
		// Row 5 of Tulips is priced 1999, so the 2000 coins given to start leave 1 after the
		// purchase below.
		assertEquals("1999|", LipstickMustacheTest.texts(app, 5));

		// Tulip 48 previewed in slot 1, then given up: the slot shows its flower again
		int first = flowerPixel(app, 1, 0);
		// Picking a row only previews: slot 1 draws tulip 48 at the type-40 offsets until back
		// restores the planted flower.
		RoomStartTest.tapRow(app, 5);
		Flower tulip = (Flower) app.gameState.flowers.findItem(48);
		assertTrue(app.currentView.dialog instanceof FlowerSelector);
		assertEquals(tulip.getBitmap(app).getPixel(24, 18), flowerPixel(app, 1, 40));
		app.currentView.dialog.onBack();
		assertEquals(first, flowerPixel(app, 1, 0));

		RoomStartTest.tapRow(app, 5);
		GamesTest.tapOn(app, "button");
		assertEquals(1, app.gameState.coinStore.getBalance());
		assertEquals(tulip, app.gameState.flowers.getFlower(1));
		assertTrue(app.currentView.dialog instanceof FlowerMenu);
		assertEquals("Owned|", LipstickMustacheTest.texts(app, 5));
		app.currentView.closeDialog();
		assertEquals(tulip.getBitmap(app).getPixel(24, 18), flowerPixel(app, 1, 40));
		// A restart reads stored state, so the test waits until the saved slot 1 holds 48; slots 0
		// and 2 must still hold flower 1.
		RoomStartTest.waitFor(() -> saved().flowers.getFlower(1).id == 48);
		app = RoomStartTest.start(null);
		assertEquals(48, app.gameState.flowers.getFlower(1).id);
		assertEquals(1, app.gameState.flowers.getFlower(0).id);
		assertEquals(1, app.gameState.flowers.getFlower(2).id);
	}

	@Test
	public void theChosenCloudShowsInTheSkyAndIsKeptAfterARestart() throws Exception {
		GameState pet = new GameState(true);
		// Gold cloud 105 is owned and unlocked in the save, so it can be chosen without coins.
		pet.clouds.findItem(105).ownedCount.set(1);
		pet.clouds.findItem(105).locked = false;
		App app = RoomStartTest.start(pet.serialize(false));
		openGarden(app);
		RoomStartTest.tapRow(app, CloudButton.class);
		assertEquals("Clouds", ((CloudMenu) app.currentView.dialog).header.text);
		assertEquals(17, LipstickMustacheTest.rows(app).size());
		assertEquals("White|Owned|", LipstickMustacheTest.texts(app, 0));
		assertEquals("Red|Level 45|", LipstickMustacheTest.texts(app, 1));
		assertEquals("Gold|Owned|", LipstickMustacheTest.texts(app, 3));

		RoomStartTest.tapRow(app, 3);
		assertTrue(app.currentView.dialog instanceof CloudSelector);
		// The cloud picture's pixel at (80, 40) must equal the sky probe, first while previewing
		// and again after the selector is closed.
		int gold = ((Cloud) app.gameState.clouds.findItem(105)).getBitmap(app).getPixel(80, 40);
		assertEquals(gold, skyPixel(app));
		GamesTest.tapOn(app, "button");
		assertEquals(105, app.gameState.clouds.selectedCloud.id);
		app.currentView.closeDialog();
		assertEquals(gold, skyPixel(app));
		// The player leaves the app and comes back
		app.onPause();
		// After onPause the stored state is polled until it holds cloud 105, then a new start must
		// have it selected.
		RoomStartTest.waitFor(() -> saved().clouds.selectedCloud.id == 105);
		assertEquals(105, RoomStartTest.start(null).gameState.clouds.selectedCloud.id);
	}

	@Test
	public void aLockedFlowerOrCloudUnlocksForCoinsOrAsksForThem() throws Exception {
		// Level 1 with 1000 coins: row 3 of the generic flowers is locked, and unlocking takes the
		// balance to 0 and leaves the row priced at 1999, not owned.
		App app = LipstickMustacheTest.start(1, 1000);
		openGarden(app);
		openFlowers(app, 0, 0);
		RoomStartTest.tapRow(app, 3);
		assertTrue(app.currentView.dialog instanceof PurchaseMenu);
		GamesTest.tapOn(app, "unlockButton");
		assertEquals(0, app.gameState.coinStore.getBalance());
		assertTrue(app.currentView.dialog instanceof FlowerSlotMenu);
		assertEquals("1999|", LipstickMustacheTest.texts(app, 3));

		// Two backs return to the garden menu; the red cloud at row 1 needs level 45, and with no
		// coins left its unlock asks for coins.
		app.currentView.goBack();
		app.currentView.goBack();
		RoomStartTest.tapRow(app, CloudButton.class);
		RoomStartTest.tapRow(app, 1);
		assertTrue(app.currentView.dialog instanceof PurchaseMenu);
		GamesTest.tapOn(app, "unlockButton");
		assertTrue(app.currentView.dialog instanceof CoinPromptDialog);
	}

	@Test
	public void picturesAreMadeOnceAndReadBackFromTheCache() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("revision", 214).commit();
		App app = LipstickMustacheTest.start(45, 0);
		openGarden(app);
		RoomStartTest.tapRow(app, CloudButton.class);
		RoomStartTest.tapRow(app, 3);
		// Opening gold cloud 105 caches its picture; overwriting that file with magenta and
		// reopening the selector shows magenta in the sky, so the picture is read back rather than
		// made again.
		RoomStartTest.waitFor(() -> App.loadCachedBitmap("clouds", "105") != null);
		Bitmap magenta = Bitmap.createBitmap(160, 80, Bitmap.Config.ARGB_8888);
		magenta.eraseColor(0xFFFF00FF);
		App.saveBitmap(magenta, "clouds", "105");
		RoomStartTest.waitFor(() -> cachedPixel("clouds", "105") == 0xFFFF00FF);
		app.currentView.dialog.onBack();
		RoomStartTest.tapRow(app, 3);
		assertEquals(0xFFFF00FF, skyPixel(app));

		app.currentView.closeDialog();
		RoomStartTest.tap(app.currentView, 217, 31);
		RoomStartTest.tapRow(app, GardenButton.class);
		// Type 40 opens the Tulips list, whose row 1 previews the flower cached under 44; its
		// magenta overwrite must show in slot 2.
		openFlowers(app, 2, 40);
		RoomStartTest.waitFor(() -> App.loadCachedBitmap("flowers", "44") != null);
		App.saveBitmap(magenta, "flowers", "44");
		RoomStartTest.waitFor(() -> cachedPixel("flowers", "44") == 0xFFFF00FF);
		RoomStartTest.tapRow(app, 1);
		assertEquals(0xFFFF00FF, flowerPixel(app, 2, 40));
	}

	@Test
	public void theFlowerSlotsAreSavedAsARunAndReadBack() throws Exception {
		GameState pet = new GameState(true);
		FlowerInventory flowers = pet.flowers;
		// A slot equal to the one before is written as 0, so 5, 5, 5, 43, 43 becomes [5,0,0,43,0],
		// and reading it back expands each 0 to the previous id.
		int[] ids = { 5, 5, 5, 43, 43 };
		for (int i = 0; i < ids.length; i++) {
			flowers.setFlower(i, (Flower) flowers.findItem(ids[i]));
		}
		String json = flowers.toJson();
		assertTrue(json, json.contains("\"[5,0,0,43,0]\""));
		GameState read = new GameState(true);
		read.flowers.fromJson(json, 4, 214);
		for (int i = 0; i < ids.length; i++) {
			assertEquals(ids[i], read.flowers.getFlower(i).id);
		}
		read = new GameState(true);
		// A save from before the garden gives a new pet's garden
		JSONObject old = new JSONObject(pet.serialize(false));
		old.remove("flowers");
		old.remove("clouds");
		assertTrue(read.load(old.toString(), 4, 214));
		assertEquals(1, read.flowers.getFlower(3).id);
		assertEquals(118, read.clouds.selectedCloud.id);
	}
}
