/*
 * Covers the coin wallet under Robolectric: the room's counter, the coin shop's offer and pack
 * rows, purchases through three billing routes chosen by the store preference, video and page
 * offers, saving and migrating wallets, and paying for a menu item. counter() renders the view
 * into a 360x640 bitmap and records the texts drawn in its top-left corner, which is how the shown
 * balance is checked. Pack rows are found by pack id and bought by a click near their bottom-right
 * corner, after which the main looper is idled so posted callbacks run.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.jirbo.adcolony.S;

import me.pou8.app.billing.google.v1.MarketService;
import me.pou8.app.coins.CoinDialog;
import me.pou8.app.coins.CoinPack;
import me.pou8.app.coins.CoinPackDialog;
import me.pou8.app.coins.CoinStore;
import me.pou8.app.coins.promo.FacebookOfferItem;
import me.pou8.app.coins.promo.TwitterOfferItem;
import me.pou8.app.coins.promo.VideoOfferItem;
import me.pou8.app.growth.GameState;
import me.pou8.app.purchase.Callback;
import me.pou8.app.purchase.MenuItem;
import me.pou8.app.ui.menu.Dialog3;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CoinsTest {

	/** The texts drawn at the top left of the view, where the coin counter is. */
	private static HashSet<String> counter(AppView view) {
		final HashSet<String> texts = new HashSet<String>();
		// An anonymous Canvas subclass intercepts drawText and keeps only the texts drawn left of
		// x 120 and above y 60, while still drawing everything.
		view.draw(new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				if (x < 120 && y < 60) {
					texts.add(text);
				}
				super.drawText(text, x, y, paint);
			}
		}, 1f);
		return texts;
	}

	/** Taps the coin counter; returns the coin shop it opens. */
	private static CoinDialog openShop(App app) {
		// The view is drawn before the tap at (20, 25), which lies inside the area that counter()
		// reads.
		counter(app.currentView);
		RoomStartTest.tap(app.currentView, 20, 25);
		return (CoinDialog) app.currentView.dialog;
	}

	private static CoinPackDialog packRow(App app, int id) throws Exception {
		for (Object row : ((CoinDialog) app.currentView.dialog).items) {
			if (row instanceof CoinPackDialog && ((CoinPack) GamesTest.field(row, "pack")).id == id) {
				return (CoinPackDialog) row;
			}
		}
		throw new AssertionError("no pack " + id);
	}

	/** Presses the Buy button of the pack's row. */
	private static void buy(App app, int id) throws Exception {
		Dialog3 row = packRow(app, id);
		// The click lands 20 scaled pixels in from the row's bottom-right corner.
		row.onClick(row.width - 20 * row.scale, row.height - 20 * row.scale);
		// Idling runs the billing callbacks posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ArrayList<Class<?>> rows(App app) {
		ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
		for (Object row : ((CoinDialog) app.currentView.dialog).items) {
			classes.add(row.getClass());
		}
		return classes;
	}

	@Test
	public void theRoomShowsTheBalanceAndItsTapOpensTheCoinShop() throws Exception {
		GameState saved = new GameState(true);
		saved.coinStore.gold.set(250);
		App app = RoomStartTest.start(saved.serialize(false));
		assertTrue(counter(app.currentView).contains("250"));
		openShop(app);
		assertEquals(FacebookOfferItem.class, rows(app).get(0));
		assertEquals(TwitterOfferItem.class, rows(app).get(1));
		// Seven rows: the two page offers, then packs 1, 2, 3, 4 and 7, each of which must be
		// found.
		assertEquals(7, rows(app).size());
		int[] packs = { 1, 2, 3, 4, 7 };
		for (int pack : packs) {
			packRow(app, pack);
		}
	}

	@Test
	public void aPackGoesToTheStoreSetAndIsCreditedOnlyWhenThatStorePays() throws Exception {
		// In-app billing v3 when no store is set
		App app = RoomStartTest.start(null);
		openShop(app);
		buy(app, 2);
		// Until the billing service pays, the buy credits nothing and the SKU stays pending.
		assertEquals(0, app.gameState.coinStore.getBalance());
		assertEquals("me.pou.coins.six_thousand", App.itemSku);
		assertFalse(app.gameState.uploadMyState);

		app.billingService.pay();
		buy(app, 2);
		// Once it has paid, buying pack 2 credits 6000 coins, flags the state for upload, clears
		// itemSku and leaves nothing owned.
		assertEquals(6000, app.gameState.coinStore.gold.get());
		assertEquals(6000, app.gameState.coinStore.getBalance());
		assertTrue(counter(app.currentView).contains("6000"));
		assertTrue(app.gameState.uploadMyState);
		assertEquals("", App.itemSku);
		assertTrue(app.billingService.owned.isEmpty());

		// v3 would now pay: the balance that stays shows that the request went to the store set
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("store", "v1").commit();
		// Pack 3 is credited only after MarketService.pay: 6000 + 15000 = 21000, and no
		// unconfirmed purchase is left.
		buy(app, 3);
		assertEquals(6000, app.gameState.coinStore.getBalance());
		MarketService.pay();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(21000, app.gameState.coinStore.getBalance());
		assertTrue(MarketService.unconfirmed.isEmpty());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("store", "appstore").commit();
		// The appstore route adds the same 15000 on PurchasingManager.pay, which reaches 36000.
		buy(app, 3);
		assertEquals(21000, app.gameState.coinStore.getBalance());
		PurchasingManager.pay();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(36000, app.gameState.coinStore.getBalance());
	}

	@Test
	public void aReadyVideoPaysItsCoinsAndWithNoneTheOfferSaysSo() throws Exception {
		App app = RoomStartTest.start(null);
		// S.ready makes a video available, so the video offer becomes the first row.
		S.ready();
		openShop(app);
		assertEquals(VideoOfferItem.class, rows(app).get(0));
		RoomStartTest.tapRow(app, VideoOfferItem.class);
		assertEquals(20, app.gameState.coinStore.getBalance());
		assertTrue(counter(app.currentView).contains("20"));
		// A second tap with no video left pays nothing and shows the no_videos_to_watch alert.
		RoomStartTest.tapRow(app, VideoOfferItem.class);
		assertEquals(20, app.gameState.coinStore.getBalance());
		AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.no_videos_to_watch), shadowOf(message).getMessage().toString());
		RoomStartTest.waitForSave(app);
		// The 20 coins survive a restart once the save has finished.
		assertEquals(20, RoomStartTest.start(null).gameState.coinStore.getBalance());
	}

	@Test
	public void aPageOfferCreditsItsCoinsOnceBackInTheApp() {
		ActivityController<App> controller = Robolectric.buildActivity(App.class).setup();
		App app = controller.get();
		openShop(app);
		RoomStartTest.tapRow(app, FacebookOfferItem.class);
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// Two pause/resume cycles credit the 500 coins once; the Facebook row then disappears and
		// the Twitter row stays.
		controller.pause().resume();
		controller.pause().resume();
		assertEquals(500, app.gameState.coinStore.getBalance());
		assertTrue(counter(app.currentView).contains("500"));
		assertFalse(rows(app).contains(FacebookOfferItem.class));
		assertTrue(rows(app).contains(TwitterOfferItem.class));
	}

	@Test
	public void theWalletSurvivesARestartAndOldSavesAreMigrated() throws Exception {
		App app = RoomStartTest.start(null);
		app.gameState.addCoins(70, app.currentView);
		app.gameState.coinStore.spent.add(20);
		app.gameState.coinStore.findItem(2).purchaseCount.set(3);
		app.save();
		RoomStartTest.waitForSave(app);
		GameState restarted = RoomStartTest.start(null).gameState;
		// 70 added less 20 spent leaves 50, and pack 2's purchase count is saved as well.
		assertEquals(50, restarted.coinStore.getBalance());
		assertEquals(3, restarted.coinStore.findItem(2).purchaseCount.get());

		// Revision 60: pack counts under "p", gold reset to 200 plus the packs bought, "fS"
		String old = new org.json.JSONObject(new GameState(true).serialize(false))
				.put("co", "{\"fS\":5,\"p\":[{\"i\":2,\"o\":2}]}").toString();
		// Revision 60 is stored, so this start migrates the old co entry.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("revision", 60).commit();
		CoinStore wallet = RoomStartTest.start(old).gameState.coinStore;
		// 200 base coins, plus two 6000-coin packs, plus fS 5, give 12205.
		assertEquals(200 + 2 * 6000 + 5, wallet.getBalance());
		assertEquals(2, wallet.findItem(2).purchaseCount.get());
		// A save that spent more than it had is brought back to 1 coin
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("revision", 214).commit();
		old = new org.json.JSONObject(old).put("co", "{\"g\":10,\"s\":60}").toString();
		// Gold 10 against 60 spent would be -50; loading raises the balance to 1.
		assertEquals(1, RoomStartTest.start(old).gameState.coinStore.getBalance());
	}

	@Test
	public void anItemForCoinsIsPaidFromTheWalletOrOpensTheCoinShop() {
		App app = RoomStartTest.start(null);
		AppView view = app.currentView;
		final int[] bought = { 0 };
		Callback callback = new Callback() {
			@Override
			public void onBought() {
				bought[0]++;
			}
		};
		MenuItem item = new MenuItem(13, 201, 200, 300, 1);
		app.gameState.addCoins(250, view);
		// 250 coins fall short of the 300 price, so the coin shop opens and the callback doesn't
		// run.
		item.buy(app, app.gameState, view, null, callback);
		assertTrue(view.dialog instanceof CoinDialog);
		assertEquals(0, bought[0]);
		app.gameState.addCoins(100, view);
		item.buy(app, app.gameState, view, null, callback);
		assertEquals(1, bought[0]);
		// After 100 more, 350 - 300 leaves 50, the callback has run once and the item's count is
		// 1.
		assertEquals(50, app.gameState.coinStore.getBalance());
		assertEquals(1, item.getCount());
		assertTrue(counter(view).contains("50"));
	}
}
