/*
 * Robolectric tests that drive the customise menu through the running App: they open it from the
 * room, tap rows by class or by index through the RoomStartTest helpers, and check the buy
 * dialogs, the coin balance, the worn items, rendered pixels and what survives a save and restart.
 * Rows are mostly reached by position, so each index depends on the row order the menus build.
 * openFamily steps through the dress-up tree down to a leaf list, so every family can be driven
 * the same way. Persistence is checked by building a fresh App activity after waitForSave, which
 * must load what the first activity saved.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import me.pou8.app.dressup.OutfitCatalog;
import me.pou8.app.dressup.OutfitVariant;
import me.pou8.app.dressup.PetOutfit;
import me.pou8.app.engine.menu.Button2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.g.p.lipstick.LipstickCategory;
import me.pou8.app.g.p.mustache.MustacheCategory;
import me.pou8.app.game.customize.PouShopScreen;
import me.pou8.app.game.customize.WearBuyDialog;
import me.pou8.app.game.customize.WearCatalog;
import me.pou8.app.game.customize.WearMenu;
import me.pou8.app.game.customize.WearRemoveButton;
import me.pou8.app.game.customize.WearTile;
import me.pou8.app.game.customize.WornItems;
import me.pou8.app.game.customize.accessory.AccessoryButton;
import me.pou8.app.game.customize.beard.BeardsButton;
import me.pou8.app.game.customize.body.BodyButton;
import me.pou8.app.game.customize.dressup.DressUpButton;
import me.pou8.app.game.customize.dressup.OutfitMenu;
import me.pou8.app.game.customize.eyes.EyesButton;
import me.pou8.app.game.customize.items.ItemsButton;
import me.pou8.app.game.customize.misc.MiscButton;
import me.pou8.app.game.customize.pou.PouButton;
import me.pou8.app.game.wear.clothes.ClothesButton;
import me.pou8.app.game.wear.glasses.GlassesButton;
import me.pou8.app.game.wear.hair.HairButton;
import me.pou8.app.game.wear.shirt.ShirtButton;
import me.pou8.app.game.wear.shoes.ShoesButton;
import me.pou8.app.game.wear.socks.SocksButton;
import me.pou8.app.growth.GameState;
import me.pou8.app.hats.HatShopButton;
import me.pou8.app.purchase.ShopItem;

/**
 * Native graphics and the fixed 360x640 mdpi screen keep the sampled pixel coordinates and colours
 * reproducible; another qualifier would move every point the tests read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CustomizeTest {

	/** PouShopScreen's entries in its order. */
	private static final Class<?>[] ENTRIES = { BodyButton.class, DressUpButton.class, ItemsButton.class,
			ClothesButton.class, HairButton.class, ShoesButton.class, GlassesButton.class, ShirtButton.class,
			SocksButton.class, MustacheCategory.class, BeardsButton.class, LipstickCategory.class, MiscButton.class,
			AccessoryButton.class, HatShopButton.class, EyesButton.class, PouButton.class };
	/** The 13 entries of the customise families beside beards, lipsticks, mustaches and hats. */
	private static final Class<?>[] FAMILIES = { BodyButton.class, DressUpButton.class, ItemsButton.class,
			ClothesButton.class, HairButton.class, ShoesButton.class, GlassesButton.class, ShirtButton.class,
			SocksButton.class, MiscButton.class, AccessoryButton.class, EyesButton.class, PouButton.class };

	/** From the room, the customise menu's entry of that class; the dress-up's first leaf, suits. */
	private static Scene openFamily(App app, Class<?> entry) {
		RoomStartTest.openCustomize(app);
		RoomStartTest.tapRow(app, entry);
		// The dress-up entry opens an OutfitMenu tree instead of a WearMenu; stepping into a leaf
		// returns a WearMenu like the other families, so callers need no special case.
		if (app.currentView.dialog instanceof OutfitMenu) {
			// When something is worn, the list starts with a WearRemoveButton that pushes every
			// row down by one; first compensates, so first + 7 always names the same leaf.
			int first = ((Scene) app.currentView.dialog).items.get(0) instanceof WearRemoveButton ? 1 : 0;
			RoomStartTest.tapRow(app, first + 7);
		}
		return (Scene) app.currentView.dialog;
	}

	/**
	 * Renders a frame of the current view and returns one packed ARGB pixel, so assertions compare
	 * against 0xAARRGGBB literals and see whatever is drawn topmost there.
	 */
	private static int pixel(App app, int x, int y) {
		return RoomStartTest.frame(app).getPixel(x, y);
	}

	/**
	 * Reaches the row's TextLabel by field name through GamesTest.field, which also searches
	 * superclasses and private fields.
	 */
	private static String text(Object row, String label) throws Exception {
		return ((TextLabel) GamesTest.field(row, label)).text;
	}

	@Test
	public void theCustomiseMenuListsItsEntriesInPouShopScreensOrder() {
		App app = RoomStartTest.start(null);
		RoomStartTest.openCustomize(app);
		ArrayList items = ((PouShopScreen) app.currentView.dialog).items;
		// Checking the size first makes an extra or missing entry fail as a count mismatch rather
		// than an index error.
		assertEquals(ENTRIES.length, items.size());
		for (int i = 0; i < ENTRIES.length; i++) {
			// assertSame on the Class demands the exact type in each slot, so even a subclass in
			// that position fails.
			assertSame(ENTRIES[i], items.get(i).getClass());
		}
	}

	@Test
	public void eachFamilyPreviewsBuysWearsKeepsAndTakesOffAnItem() throws Exception {
		// The 5000 is the starting coin balance: the outfit test below buys a 200-coin item and
		// expects 4800 left.
		App app = RoomStartTest.start(20, 1, 5000, null, null);
		// Keeps each family's purchase so the restarted app can be compared against the owner ids
		// bought before the restart.
		ShopItem[] bought = new ShopItem[FAMILIES.length];
		for (int i = 0; i < FAMILIES.length; i++) {
			Scene list = openFamily(app, FAMILIES[i]);
			assertTrue(list instanceof WearMenu);
			// Row 0 must be a purchasable tile, not the remove button, so each family has to start
			// with nothing worn.
			assertTrue(list.items.get(0) instanceof WearTile);
			RoomStartTest.tapRow(app, 0);
			assertTrue(app.currentView.dialog instanceof WearBuyDialog);
			// Opening the buy dialog already dresses the pet in the item: the product reports it
			// worn for the item's kind before any coins move.
			ShopItem item = (ShopItem) GamesTest.field(app.currentView.dialog, "item");
			int kind = item.inventory.catalog.getKind();
			assertSame(item, app.currentView.product.getWorn(kind));
			// The balance is read just before buying, so the expected drop is exactly this item's
			// price whatever earlier families cost.
			int balance = app.gameState.coinStore.getBalance();
			// Buying must close the dialog, charge getPrice(), make the item its store's selected
			// item and keep it worn.
			BeardsTest.tapPart(app, "buyIcon");
			assertNull(app.currentView.dialog);
			assertEquals(balance - item.getPrice(), app.gameState.coinStore.getBalance());
			assertSame(item, ((WornItems) item.inventory).item);
			assertSame(item, app.currentView.product.getWorn(kind));
			bought[i] = item;
		}
		// One update at the current clock, in seconds as the view takes it, runs before
		// waitForSave so the purchases can be persisted for the restarted activity.
		app.currentView.update(SystemClock.elapsedRealtime() / 1000d);
		RoomStartTest.waitForSave(app);
		// A second activity built from scratch only sees the purchases through the saved game, so
		// this checks persistence rather than in-memory state.
		App restarted = Robolectric.buildActivity(App.class).setup().get();
		for (int i = 0; i < FAMILIES.length; i++) {
			int kind = bought[i].inventory.catalog.getKind();
			// Owner ids are compared instead of identity because the restarted app builds its own
			// ShopItem objects.
			assertEquals(bought[i].getOwnerId(), restarted.currentView.product.getWorn(kind).getOwnerId());
			RoomStartTest.openCustomize(restarted);
			RoomStartTest.tapRow(restarted, FAMILIES[i]);
			// Tapping the remove button takes the item off; afterwards the list no longer starts
			// with that button, since nothing of the kind is worn.
			RoomStartTest.tapRow(restarted, WearRemoveButton.class);
			assertNull(restarted.currentView.product.getWorn(kind));
			assertFalse(((Scene) restarted.currentView.dialog).items.get(0) instanceof WearRemoveButton);
			// Closing the dialog puts the app back in the room, so the next openCustomize starts
			// from the same place.
			restarted.currentView.closeDialog();
		}
		// Once every family is taken off, no worn store may hold a selected item or write key a,
		// so a later save cannot put the item back.
		for (WornItems store : restarted.gameState.wornStores()) {
			assertNull(store.item);
			assertFalse(store.toJson().has("a"));
		}
	}

	@Test
	public void theOutfitTreeShowsPetOutfitsGroupsAndOptionsAndABoughtOutfitIsWorn() throws Exception {
		App app = RoomStartTest.start(20, 1, 5000, null, null);
		RoomStartTest.openCustomize(app);
		RoomStartTest.tapRow(app, DressUpButton.class);
		// Expected rows come from a fresh OutfitCatalog, so the menu must list its categories in
		// the same order with matching titles.
		ArrayList groups = new OutfitCatalog().getCategories();
		ArrayList rows = ((Scene) app.currentView.dialog).items;
		assertEquals(groups.size(), rows.size());
		for (int i = 0; i < rows.size(); i++) {
			assertEquals(((PetOutfit) groups.get(i)).getName(), ((Button2) rows.get(i)).titleLabel.text);
		}
		// Dresses: its 9 families; dotted dresses (203): 20 first colours; red (6): 19 second ones
		RoomStartTest.tapRow(app, 0);
		assertEquals(9, ((Scene) app.currentView.dialog).items.size());
		assertEquals("Dotted dresses", ((Button2) ((Scene) app.currentView.dialog).items.get(2)).titleLabel.text);
		RoomStartTest.tapRow(app, 2);
		assertEquals(20, ((Scene) app.currentView.dialog).items.size());
		assertEquals("Red", ((Button2) ((Scene) app.currentView.dialog).items.get(5)).titleLabel.text);
		RoomStartTest.tapRow(app, 5);
		Scene list = (Scene) app.currentView.dialog;
		// The options are built independently from PetOutfit so the tapped tile's item id can be
		// checked against the first colour option.
		ArrayList options = new PetOutfit(6203).getColorOptions();
		assertEquals(19, list.items.size());
		assertEquals("Red", text(list.items.get(0), "nameLabel"));
		// An unowned tile's status shows its price; this 200 is why the balance drops from 5000 to
		// 4800 after buying.
		assertEquals("200", text(list.items.get(0), "statusLabel"));
		RoomStartTest.tapRow(app, 0);
		ShopItem outfit = (ShopItem) GamesTest.field(app.currentView.dialog, "item");
		assertEquals(((OutfitVariant) options.get(0)).getItemId(), outfit.getOwnerId());
		BeardsTest.tapPart(app, "buyIcon");
		assertEquals(4800, app.gameState.coinStore.getBalance());
		assertSame(outfit, app.gameState.dressUpItems.item);
		// The bought outfit must be registered under its own key in dressUpItems as well as
		// selected.
		assertSame(outfit, app.gameState.dressUpItems.get(106203));
		assertEquals(0.5f, app.gameState.dressUpItems.item.getInfo().value, 0);
		// The sampled point must show the worn outfit's colour once the buy dialog has closed.
		assertEquals(0xFFD32F2F, pixel(app, 125, 420));
	}

	@Test
	public void anOutfitForAnAdultSendsABabyToTheAdultPotion() throws Exception {
		// Unlike the other tests the second argument is 0.5; the checks below show that with it
		// the Cow outfit's dialog sets showAdult while the suits leaf does not.
		App app = RoomStartTest.start(20, 0.5, 5000, null, null);
		RoomStartTest.openCustomize(app);
		RoomStartTest.tapRow(app, DressUpButton.class);
		RoomStartTest.tapRow(app, 1);
		RoomStartTest.tapRow(app, 11);
		// The header check pins the path: rows 1 then 11 must land on the Cow list, or showAdult
		// would be checked on some other outfit.
		assertEquals("Cow", ((Scene) app.currentView.dialog).header.text);
		RoomStartTest.tapRow(app, 0);
		assertTrue((Boolean) GamesTest.field(app.currentView.dialog, "showAdult"));
		// Dropping the buy dialog lets openFamily start over from the customise menu.
		app.currentView.closeDialog();
		openFamily(app, DressUpButton.class);
		RoomStartTest.tapRow(app, 0);
		assertFalse((Boolean) GamesTest.field(app.currentView.dialog, "showAdult"));
	}

	@Test
	public void aBodyColourRecoloursThePetAndTheColourAGoalGrantsShowsAsOwned() throws Exception {
		// A GameState built in memory and serialised becomes the start save, so a game's best
		// score and challenge progress can be set before the app loads it.
		GameState pet = new GameState(true);
		// challenges.update runs after the raised best score, so a goal can be met and grant its
		// body colour inside the save.
		pet.games.find(4).best.set(200);
		pet.challenges.update(530, null);
		// lv and g are put into the serialised JSON, replacing those keys before the app reads it.
		App app = RoomStartTest.start(new JSONObject(pet.serialize(false)).put("lv", 20).put("g", 1).toString());
		// Gold is set on the live coin store after start so the colour purchase can be afforded.
		app.gameState.coinStore.gold.set(5000);
		// The pet's starting body colour is the baseline; FriendsTest reads the same value from an
		// uploaded thumbnail.
		assertEquals(0xFFB5762F, pixel(app, 125, 395));
		Scene list = openFamily(app, BodyButton.class);
		assertEquals(15, list.items.size());
		assertEquals("White", text(list.items.get(7), "nameLabel"));
		// Row 7 reads Owned instead of a price because the goal granted that colour.
		assertEquals("Owned", text(list.items.get(7), "statusLabel"));
		// Tapping row 2 only previews: the worn body colour becomes owner id 3 before any
		// purchase.
		RoomStartTest.tapRow(app, 2);
		assertEquals(3, app.currentView.product.getWorn(WearCatalog.BODY).getOwnerId());
		assertEquals(0xFF1E56C8, pixel(app, 125, 395)); // under the buy dialog
		BeardsTest.tapPart(app, "buyIcon");
		// After buying, the body-colour store selects the same id and the pixel keeps the
		// previewed colour.
		assertEquals(3, app.gameState.bodyColors.item.getOwnerId());
		assertEquals(0xFF1E56C8, pixel(app, 125, 395));
	}

	@Test
	public void anOldSavesOutfitCodesAreMigrated() throws Exception {
		// Storing revision 187 in the default preferences before start makes the app treat the
		// save as old and migrate its outfit codes.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("revision", 187).commit();
		JSONObject save = new JSONObject(new GameState(true).serialize(false));
		// The outfits entry holds one item with code 845, which is also the value of key a.
		App app = RoomStartTest.start(save.put("outfits", "{\"i\":[{\"i\":845,\"b\":1}],\"a\":845}").toString());
		// The old code 845 must map to OutfitVariant.variant(841, 5, 18), and the migrated item
		// must stay owned.
		assertEquals(OutfitVariant.variant(841, 5, 18), app.gameState.dressUpItems.item.getOwnerId());
		assertTrue(app.gameState.dressUpItems.item.isOwned());
	}
}
