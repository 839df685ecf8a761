/*
 * Robolectric tests of the hat shop reached from the customise menu. They cover the group pages
 * and leaf lists with each card's status, the buy dialog's preview on the pet, buying, removing,
 * migrating old ids, and the redirect for a pet that is not grown. Helpers count the open Scene's
 * rows of one class. They open a leaf and poll its last card's ready field through reflection, and
 * read the head pixel by drawing the view into a bare bitmap. Saves are checked by running one
 * update, waiting for the save, then building a new activity or reading the serialized hats.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.potions.RoomOpenDialog;
import me.pou8.app.growth.GameState;
import me.pou8.app.hats.HatBuyAction;
import me.pou8.app.hats.HatCard;
import me.pou8.app.hats.HatCategoryButton;
import me.pou8.app.hats.HatCategoryPage;
import me.pou8.app.hats.HatListPage;
import me.pou8.app.hats.HatShopButton;
import me.pou8.app.hats.RemoveHatButton;
import me.pou8.app.purchase.FoodType;
import me.pou8.app.room.RoomView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class HatsTest {

	/** The colours of the hats 101 and 102 (black and white) and of the wall. */
	private static final int BLACK = 0xFF222222, WHITE = 0xFFF4F4F4, WALL = 0xFFF3E2B3;

	/** The colour of the pet's head, where a hat sits, drawn without the open screen. */
	private static int head(AppView view) {
		// A new 360 by 640 bitmap each call, so nothing from an earlier draw remains in it.
		Bitmap frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
		view.onDraw(new Canvas(frame), 1f);
		return frame.getPixel(180, 300);
	}

	private static int count(App app, Class<?> rowClass) {
		int n = 0;
		for (Object row : ((Scene) app.currentView.dialog).items) {
			n += rowClass.isInstance(row) ? 1 : 0;
		}
		return n;
	}

	/** From the room: the customise menu and the hats' entry. */
	private static void openHats(App app) {
		RoomStartTest.openCustomize(app);
		RoomStartTest.tapRow(app, HatShopButton.class);
		assertTrue(app.currentView.dialog instanceof HatCategoryPage);
	}

	/** Opens the top page's group at that index, a leaf, and waits for its cards' pictures. */
	private static Scene openLeaf(App app, int index) throws Exception {
		RoomStartTest.tapRow(app, index);
		Scene list = (Scene) app.currentView.dialog;
		assertTrue(list instanceof HatListPage);
		// Only the last card is polled, so the list counts as ready once that card is; a failed
		// field read counts as not ready and waitFor tries again.
		Object last = list.items.get(list.items.size() - 1);
		RoomStartTest.waitFor(() -> {
			try {
				return (Boolean) GamesTest.field(last, "ready");
			} catch (Exception exception) {
				return false;
			}
		});
		return list;
	}

	/** A pet as start makes it, in the buy dialog of the first hat, 101. */
	private static App openFirstHat(int level, double growth, int coins) throws Exception {
		App app = RoomStartTest.start(level, growth, coins, null, null);
		openHats(app);
		openLeaf(app, 1);
		RoomStartTest.tapRow(app, 0);
		assertTrue(app.currentView.dialog instanceof HatBuyAction);
		return app;
	}

	@Test
	public void theMenuListsTheGroupsAndALeafListsItsHatsWithTheirStates() throws Exception {
		App app = RoomStartTest.start(3, 1, 0, null, null);
		openHats(app);
		assertEquals(0, count(app, RemoveHatButton.class));
		assertEquals(14, count(app, HatCategoryButton.class));
		Object group = ((Scene) app.currentView.dialog).items.get(13);
		// The fourteenth group's caption fills in later, so it is polled before the group is
		// opened; inside are 3 subgroups, the first a leaf of 2 cards.
		RoomStartTest.waitFor(() -> "Hats 7000".equals(((HatCategoryButton) group).caption.text));
		RoomStartTest.tapRow(app, 13);
		assertEquals(3, count(app, HatCategoryButton.class));
		RoomStartTest.tapRow(app, 0);
		assertEquals(2, count(app, HatCard.class));

		// The hats JSON owns 102 and marks it active under "a", which is what makes the remove row
		// appear.
		App wearing = RoomStartTest.start(3, 1, 0, "hats", "{\"i\":[{\"i\":102,\"b\":1}],\"a\":102}");
		openHats(wearing);
		assertEquals(1, count(wearing, RemoveHatButton.class));
		Scene list = openLeaf(wearing, 2);
		assertEquals(15, list.items.size());
		// 101 needs level 1 and costs 499, 102 is owned, 103 needs level 5, 105 is a challenge's
		assertEquals("499", BeardsTest.status(list, 0));
		assertEquals("Owned", BeardsTest.status(list, 1));
		assertEquals("Level 5", BeardsTest.status(list, 2));
		assertEquals("Special", BeardsTest.status(list, 4));
	}

	@Test
	public void aCardShowsWhatChangedWhenThePlayerComesBackToTheList() throws Exception {
		App app = RoomStartTest.start(3, 1, 2000, null, null);
		openHats(app);
		Scene list = openLeaf(app, 1);
		RoomStartTest.tapRow(app, 2);
		BeardsTest.tapPart(app, "buyIcon"); // 103 unlocks early
		BeardsTest.tapPart(app, "backIcon");
		// Coming back to the list refreshes card 2 from Level 5 to its price, 999, without
		// reopening the list.
		assertEquals("999", BeardsTest.status(list, 2));
	}

	@Test
	public void theBuyDialogShowsEachHatOnThePetAndBuyingWearsAndSavesIt() throws Exception {
		App app = openFirstHat(10, 1, 2000);
		// On the pet under the dialog
		assertEquals(BLACK, RoomStartTest.frame(app).getPixel(180, 300));
		BeardsTest.tapPart(app, "nextIcon");
		// nextIcon moves the preview to hat 102, so the buy below spends 999 of 2000 and wears
		// 102.
		assertEquals(WHITE, RoomStartTest.frame(app).getPixel(180, 300));

		BeardsTest.tapPart(app, "buyIcon");
		assertNull(app.currentView.dialog);
		assertEquals(2000 - 999, app.gameState.coinStore.getBalance());
		assertEquals(102, app.gameState.hats.selectedHat.getOwnerId());
		assertEquals(WHITE, head(app.currentView));
		// One update runs before the save wait, and the new activity gets no state passed in, so
		// it must load what was saved.
		app.currentView.update(SystemClock.elapsedRealtime() / 1000d);
		RoomStartTest.waitForSave(app);
		App restarted = Robolectric.buildActivity(App.class).setup().get();
		assertEquals(102, restarted.gameState.hats.selectedHat.getOwnerId());
		assertEquals(WHITE, head(restarted.currentView));
	}

	@Test
	public void theRemoveEntryTakesTheHatOff() throws Exception {
		App app = RoomStartTest.start(10, 1, 0, "hats", "{\"i\":[{\"i\":101,\"b\":1}],\"a\":101}");
		assertEquals(BLACK, head(app.currentView));
		openHats(app);
		RoomStartTest.tapRow(app, RemoveHatButton.class);
		assertEquals(0, count(app, RemoveHatButton.class));
		assertNull(app.gameState.hats.selectedHat);
		// With the hat off, the head probe shows the wall behind the pet.
		assertEquals(WALL, head(app.currentView));
		app.currentView.update(SystemClock.elapsedRealtime() / 1000d);
		RoomStartTest.waitForSave(app);
		JSONObject hats = new JSONObject(new JSONObject(app.gameState.serialize(false)).getString("hats"));
		// Removing drops the active key but keeps 101 in the owned list.
		assertFalse(hats.has("a"));
		assertEquals(101, hats.getJSONArray("i").getJSONObject(0).getInt("i"));
	}

	@Test
	public void anOldSavesHatIdsAreMigrated() throws Exception {
		// Revision 203 marks the save as old, so its id 205 loads as the id FoodType.makeId(200,
		// 1, 16) builds, still owned.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("revision", 203).commit();
		App app = RoomStartTest.start(10, 1, 0, "hats", "{\"i\":[{\"i\":205,\"b\":1}],\"a\":205}");
		assertEquals(FoodType.makeId(200, 1, 16), app.gameState.hats.selectedHat.getOwnerId());
		assertTrue(app.gameState.hats.selectedHat.isOwned());
	}

	@Test
	public void aBabyPetIsSentToTheAdultPotion() throws Exception {
		// At growth 0.5 the dialog's adultButton switches the room to mode 3 with a RoomOpenDialog
		// and spends no coins.
		App app = openFirstHat(10, 0.5, 2000);
		BeardsTest.tapPart(app, "adultButton");
		assertEquals(3, ((RoomView) app.currentView).mode);
		assertTrue(app.currentView.dialog instanceof RoomOpenDialog);
		assertEquals(2000, app.gameState.coinStore.getBalance());
	}
}
