/*
 * Tests the beard shop end to end under Robolectric. The screen is fixed at 360x640 mdpi and
 * native graphics are on, so rendered pixels can be checked. The helpers walk from the room
 * through the customise menu to a tier list and then to a beard's buy dialog, tapping through
 * RoomStartTest and reading private fields through GamesTest.field. The tests cover tile states,
 * previews, buying and saving, too few coins, early unlocks, removal and the growth gate. Each
 * test starts the app through RoomStartTest.start with its own arguments.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import me.pou8.app.coins.CoinDialog;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.game.customize.beard.BeardCategoryButton;
import me.pou8.app.game.customize.beard.BeardSelectButton;
import me.pou8.app.game.customize.beard.BeardShopScreen;
import me.pou8.app.game.customize.beard.BeardsButton;
import me.pou8.app.game.customize.beard.BeardsRemoveButton;
import me.pou8.app.game.customize.beard.BeardsShop;
import me.pou8.app.game.potions.RoomOpenDialog;
import me.pou8.app.growth.GameState;
import me.pou8.app.growth.info.GoOutsideItem;
import me.pou8.app.outside.OutsideView;
import me.pou8.app.purchase.CoinPromptDialog;
import me.pou8.app.purchase.ShopItem;
import me.pou8.app.room.RoomView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeardsTest {

	/** Taps the middle of the open dialog's sprite or button of that name, then lets 2 s pass. */
	static void tapPart(App app, String name) throws Exception {
		GamesTest.tapOn(app, name);
		// Advancing the main looper's clock runs the delayed work posted by the tap before the
		// caller asserts on the next dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** From the room: the customise menu, the beards entry and the tier's list (0 to 2). */
	private static BeardShopScreen openTier(App app, int tier) {
		RoomStartTest.openCustomize(app);
		RoomStartTest.tapRow(app, BeardsButton.class);
		BeardsShop shop = (BeardsShop) app.currentView.dialog;
		// The remove entry heads the list only while a beard is worn, so the tier buttons are
		// offset by one then; the removal test checks that the entry is gone afterwards.
		int first = shop.items.get(0) instanceof BeardsRemoveButton ? 1 : 0;
		// Exactly three tier buttons must follow, which is why tier must be 0 to 2.
		assertEquals(3, shop.items.size() - first);
		assertTrue(shop.items.get(first) instanceof BeardCategoryButton);
		RoomStartTest.tapRow(app, first + tier);
		return (BeardShopScreen) app.currentView.dialog;
	}

	/** The status text of the list's tile at that index. */
	static String status(Scene list, int index) throws Exception {
		return ((TextLabel) GamesTest.field(list.items.get(index), "statusLabel")).text;
	}

	private static int pixelUnderTheMouth(App app) {
		// Samples the rendered frame at (180, 430) of the 360x640 screen; the tests compare it
		// with the worn beard's colour or, when none is worn, with the body's colour.
		return RoomStartTest.frame(app).getPixel(180, 430);
	}

	/** Opens the buy dialog of the tier's beard at that index; returns the beard. */
	private static ShopItem openBeard(App app, int tier, int index) throws Exception {
		openTier(app, tier);
		RoomStartTest.tapRow(app, index);
		assertTrue(app.currentView.dialog instanceof BeardSelectButton);
		return (ShopItem) GamesTest.field(app.currentView.dialog, "item");
	}

	@Test
	public void tilesShowTheirStatesAndTheBuyDialogPreviewsEachBeard() throws Exception {
		App app = RoomStartTest.start(40, 1, 0, null, null);
		BeardShopScreen list = openTier(app, 2);
		assertEquals(20, list.items.size());
		assertEquals("Level 60", status(list, 0));
		app.currentView.closeDialog();
		list = openTier(app, 0);
		assertEquals("299", status(list, 19));
		app.currentView.closeDialog();
		// Opening the buy dialog also puts that beard on the pet as a preview, and the product and
		// pixel checks read that preview.
		assertEquals(1010, openBeard(app, 0, 0).getOwnerId());
		assertEquals(1010, app.currentView.product.getBeard().getOwnerId());
		assertEquals(0xFF222222, pixelUnderTheMouth(app)); // the black beard, under the dialog
		tapPart(app, "nextIcon");
		assertEquals(2010, app.currentView.product.getBeard().getOwnerId());
		assertEquals(0xFFF4F4F4, pixelUnderTheMouth(app)); // the white one
		tapPart(app, "closeIcon");
		assertNull(app.currentView.dialog);
		// Closing without buying drops the preview, and no beard is left because none was worn.
		assertNull(app.currentView.product.getBeard());
	}

	@Test
	public void buyingWearsAndSavesTheBeardAndReequippingIsFree() throws Exception {
		App app = RoomStartTest.start(20, 1, 500, null, null);
		ShopItem beard = openBeard(app, 0, 2);
		tapPart(app, "buyIcon");
		assertNull(app.currentView.dialog);
		// 500 coins less the 299 price leave 201; the coin-prompt test gets the same price from
		// 100 + 199.
		assertEquals(201, app.gameState.coinStore.getBalance());
		assertSame(beard, app.gameState.beardItems.item);
		assertSame(beard, app.currentView.product.getBeard());
		// The view update with the clock in seconds runs before waitForSave, and the second
		// activity then loads the saved beard.
		app.currentView.update(SystemClock.elapsedRealtime() / 1000d);
		RoomStartTest.waitForSave(app);
		App restarted = Robolectric.buildActivity(App.class).setup().get();
		assertEquals(3010, restarted.gameState.beardItems.item.getOwnerId());
		assertEquals(3010, restarted.currentView.product.getBeard().getOwnerId());
		openBeard(restarted, 0, 2);
		assertEquals("Owned", ((TextLabel) GamesTest.field(restarted.currentView.dialog, "priceView")).text);
		// The worn beard shows Owned, and tapping buy again closes the dialog without charging, so
		// the balance stays 201.
		tapPart(restarted, "buyIcon");
		assertNull(restarted.currentView.dialog);
		assertEquals(201, restarted.gameState.coinStore.getBalance());
		assertEquals(3010, restarted.gameState.beardItems.item.getOwnerId());
	}

	@Test
	public void tooFewCoinsOpenTheCoinPromptAndItsButtonTheCoinShop() throws Exception {
		App app = RoomStartTest.start(20, 1, 100, null, null);
		openBeard(app, 0, 0);
		tapPart(app, "buyIcon");
		assertTrue(app.currentView.dialog instanceof CoinPromptDialog);
		// With 100 coins and a 299 price, the prompt asks for 199 more and nothing is deducted.
		assertEquals("You need 199 more coins to buy it.", GamesTest.field(app.currentView.dialog, "message"));
		assertEquals(100, app.gameState.coinStore.getBalance());
		tapPart(app, "button");
		assertTrue(app.currentView.dialog instanceof CoinDialog);
		// The coin shop opens with the buy dialog as its parent.
		assertTrue(app.currentView.dialog.parent instanceof BeardSelectButton);
	}

	@Test
	public void aLevelLockedBeardUnlocksEarlyForTheUnlockPrice() throws Exception {
		App app = RoomStartTest.start(1, 1, 1200, null, null);
		ShopItem beard = openBeard(app, 1, 0);
		assertTrue(beard.isAvailable(app.gameState));
		// At level 1 this tier-1 beard is locked by level; buying unlocks it early, 1200 falls to
		// 200 so the unlock costs 1000, and isAvailable flips to false.
		tapPart(app, "buyIcon");
		assertEquals(200, app.gameState.coinStore.getBalance());
		assertFalse(beard.isAvailable(app.gameState));
		// After the unlock, the dialog stays open and shows the beard's own price, 599.
		assertEquals("599", ((TextLabel) GamesTest.field(app.currentView.dialog, "priceView")).text);
		tapPart(app, "nextIcon");
		tapPart(app, "buyIcon");
		// The next beard asks for the same unlock sum: 1000 less the 200 left is the 800 in the
		// message.
		assertEquals("You need 800 more coins to unlock it.", GamesTest.field(app.currentView.dialog, "message"));
	}

	@Test
	public void theRemoveEntryTakesTheBeardOff() throws Exception {
		// The save's beards entry lists item 5020 as owned and marks it active under "a", so the
		// pet starts out wearing it.
		App app = RoomStartTest.start(20, 1, 0, "beards", "{\"i\":[{\"i\":5020,\"b\":1}],\"a\":5020}");
		assertEquals(5020, app.currentView.product.getBeard().getOwnerId());
		assertEquals(0xFFF28C28, pixelUnderTheMouth(app)); // the orange beard, index 5
		openTier(app, 0);
		// goBack leaves the tier list for the beards menu, whose remove entry is tapped next.
		app.currentView.goBack();
		RoomStartTest.tapRow(app, BeardsRemoveButton.class);
		assertNull(app.gameState.beardItems.item);
		assertNull(app.currentView.product.getBeard());
		assertFalse(((Scene) app.currentView.dialog).items.get(0) instanceof BeardsRemoveButton);
		app.currentView.closeDialog();
		assertEquals(0xFFB5762F, pixelUnderTheMouth(app)); // the body
		// Once nothing is worn, the saved beards JSON has no "a" key.
		assertFalse(new JSONObject(new JSONObject(app.gameState.serialize(false)).getString("beards")).has("a"));
	}

	@Test
	public void aBabyPetIsSentToTheAdultPotion() throws Exception {
		App app = RoomStartTest.start(20, 0.5, 500, null, null);
		openBeard(app, 0, 0);
		// adultButton buys nothing; it switches to RoomView mode 3 with a RoomOpenDialog, and the
		// 500 coins are untouched.
		tapPart(app, "adultButton");
		assertEquals(3, ((RoomView) app.currentView).mode);
		assertTrue(app.currentView.dialog instanceof RoomOpenDialog);
		assertEquals(500, app.gameState.coinStore.getBalance());
		// From outside the home: the potion room opens, and with no potion the dialog offers it
		app.currentView.closeDialog();
		RoomStartTest.openInfo(app);
		RoomStartTest.tapRow(app, GoOutsideItem.class);
		// Going outside first shows that the same redirect works from OutsideView.
		assertTrue(app.currentView instanceof OutsideView);
		openBeard(app, 0, 0);
		tapPart(app, "adultButton");
		assertEquals(3, ((RoomView) app.currentView).mode);
		assertTrue(app.currentView.dialog instanceof RoomOpenDialog);
	}

	@Test
	public void aBabyPetWithAnAdultPotionDrinksItAndCanBuy() throws Exception {
		App app = RoomStartTest.start(20, 0.5, 500, null, null);
		// Activating inventory entry 7 first lets adultButton use it: growth becomes 1, the
		// entry's amount becomes 0 and the dialog closes, so the beard can then be bought.
		app.gameState.inventory.get(7).onActivate(app, app.gameState, app.currentView, true);
		openBeard(app, 0, 0);
		tapPart(app, "adultButton");
		assertEquals(1f, app.gameState.growth, 0);
		assertEquals(0, app.gameState.inventory.get(7).getAmount());
		assertNull(app.currentView.dialog);
		ShopItem beard = openBeard(app, 0, 0);
		tapPart(app, "buyIcon");
		assertSame(beard, app.gameState.beardItems.item);
	}
}
