/*
 * Tests stepping between rooms with the prev and next buttons, and what happens in the potion room
 * and the bedroom. Each test starts App from a fresh pet's save with chosen keys overwritten,
 * draws a frame so that buttons and shelf icons are laid out, and then taps at screen pixels using
 * RoomStartTest's helpers. The potion room's private potionIcons and amountLabels arrays are read
 * through GamesTest.field and indexed by a potion's position in the inventory's potions list, so
 * both arrays are expected to follow that order. Persistence is checked by waiting for the save
 * and then building a second App on the stored preferences.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import me.pou8.app.coins.CoinDialog;
import me.pou8.app.dressup.OutfitItem;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.g.p.lipstick.LipstickItem;
import me.pou8.app.g.p.mustache.MustacheItem;
import me.pou8.app.game.consumable.Inventory;
import me.pou8.app.game.customize.WearCatalog;
import me.pou8.app.growth.GameState;
import me.pou8.app.hats.HatItemView;
import me.pou8.app.room.RoomView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class RoomsTest {

	/** A pet of level 50 (no level-up on the way) with those stats and potions, as saved. */
	private static App start(String stats, String potions) throws Exception {
		// lv 50 and pL 5000 go in before the stats, so a stats string can still override them; inv
		// is replaced whole by the potions JSON, which is keyed by potion id, so {'1':2} means two
		// of potion 1.
		JSONObject save = new JSONObject(new GameState(true).serialize(false)).put("lv", 50).put("pL", 5000).put("inv", new JSONObject(potions));
		JSONObject changes = new JSONObject(stats);
		// Each stats key replaces the save's own; org.json accepts the unquoted keys and single
		// quotes the tests use, and an empty {} leaves the save as built.
		for (java.util.Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
			String key = keys.next();
			save.put(key, changes.get(key));
		}
		App app = RoomStartTest.start(save.toString());
		RoomStartTest.frame(app);
		return app;
	}

	/** Taps prev (false) or next (true), then draws the room it shows; returns its mode. */
	private static int step(App app, boolean next) {
		// Next sits at x 335 and prev at x 25, both at y 544.
		RoomStartTest.tap(app.currentView, next ? 335 : 25, 544);
		RoomStartTest.frame(app);
		return ((RoomView) app.currentView).mode;
	}

	private static int index(App app, int id) {
		Inventory inventory = app.gameState.inventory;
		// The potion's position in the potions list is the index into both the icon array and the
		// amount array.
		return inventory.potions.indexOf(inventory.get(id));
	}

	/** Taps the potion of that id on the potion room's shelf, then draws the room. */
	private static void tapPotion(App app, int id) throws Exception {
		Sprite icon = ((Sprite[]) GamesTest.field(app.currentView, "potionIcons"))[index(app, id)];
		RoomStartTest.tap(app.currentView, icon.x + icon.width / 2, icon.y + icon.height / 2);
		RoomStartTest.frame(app);
	}

	private static String amountShown(App app, int id) throws Exception {
		return ((TextLabel[]) GamesTest.field(app.currentView, "amountLabels"))[index(app, id)].text;
	}

	@Test
	public void prevAndNextStepBetweenTheRooms() {
		App app = RoomStartTest.start(null);
		RoomStartTest.frame(app);
		// Mode 1 is the first room: next goes 1, 3, 5 and back to 1, and prev from 1 goes to 5, so
		// stepping wraps around both ways.
		assertEquals(1, ((RoomView) app.currentView).mode);
		assertEquals(3, step(app, true));
		assertEquals(0xFFCFE3C8, RoomStartTest.frame(app).getPixel(180, 300)); // the potion room's wall
		assertEquals(5, step(app, true));
		assertEquals(1, step(app, true));
		assertEquals(5, step(app, false));
	}

	@Test
	public void drinkingInThePotionRoomChangesThePetAndUsesThePotionUp() throws Exception {
		// Health starts at 40 with two of potion 1 and one each of 3, 4, 5 and 8, and none of 2;
		// the first potion 1 takes health to 90, and at 90 a second one is refused and the count
		// stays x1.
		App app = start("{h:40,e:50,f:95,c:100,fa:30}", "{'1':2,'3':1,'4':1,'5':1,'8':1}");
		step(app, true);
		assertEquals("x2", amountShown(app, 1));
		assertEquals("x0", amountShown(app, 2));
		tapPotion(app, 1);
		assertEquals(90, app.gameState.health);
		assertEquals("x1", amountShown(app, 1));
		tapPotion(app, 1); // refused at 90: kept
		assertEquals(90, app.gameState.health);
		assertEquals("x1", amountShown(app, 1));
		tapPotion(app, 3);
		assertEquals(0, app.gameState.fat);
		tapPotion(app, 4);
		assertEquals(100, app.gameState.energy);
		tapPotion(app, 5);
		assertEquals(0, app.gameState.hunger);
		tapPotion(app, 8);
		assertEquals(100, app.gameState.hunger);
		assertEquals(100, app.gameState.health);
		for (int id : new int[] { 3, 4, 5, 8 }) {
			assertEquals("x0", amountShown(app, id));
		}
		// One update of the view is expected to start the save that waitForSave then waits for.
		app.currentView.update(SystemClock.elapsedRealtime() / 1000d);
		RoomStartTest.waitForSave(app);
		// The second App is built on the same preferences without writing any state first, so it
		// loads what was just saved.
		App restarted = Robolectric.buildActivity(App.class).setup().get();
		assertEquals(1, restarted.gameState.inventory.get(1).getAmount());
		assertEquals(0, restarted.gameState.inventory.get(8).getAmount());
	}

	@Test
	public void theAdultPotionGrowsABabyOnly() throws Exception {
		// Starts at growth 0.5 with two of potion 7: the first drink brings growth to 1, and the
		// second is refused, so one is left.
		App app = start("{g:0.5}", "{'7':2}");
		step(app, true);
		tapPotion(app, 7);
		assertEquals(1f, app.gameState.growth, 0);
		assertEquals(1, app.gameState.inventory.get(7).getAmount());
		tapPotion(app, 7); // an adult already: kept
		assertEquals(1, app.gameState.inventory.get(7).getAmount());
	}

	/** What the baby potion takes off, in the pet's state and on the drawn pet. */
	private static Object[] worn(App app) {
		// Seven worn slots from the state and two from the drawn pet, all expected set before the
		// baby potion and null after it.
		GameState state = app.gameState;
		return new Object[] { state.beardItems.item, state.hats.selectedHat, state.lipsticks.selected,
				state.glassesItems.item, state.shirtItems.item, state.eyesItems.item, state.dressUpItems.item,
				app.currentView.product.getBeard(), app.currentView.product.getWorn(WearCatalog.GLASSES) };
	}

	@Test
	public void theBabyPotionMakesAChildOrAdultABabyAndTakesOffWhatABabyCannotWear() throws Exception {
		App app = start("{g:0.8}", "{'6':2}");
		GameState state = app.gameState;
		// Each slot is filled by id through its own catalog; the mustache is set too but left out
		// of worn, because it is expected to survive the potion.
		state.beardItems.item = state.beardItems.get(1010);
		state.hats.selectedHat = (HatItemView) state.hats.get(101);
		state.lipsticks.selected = (LipstickItem) state.lipsticks.findItem(207);
		state.mustaches.selected = (MustacheItem) state.mustaches.findItem(305);
		state.glassesItems.item = state.glassesItems.get(601);
		state.shirtItems.item = state.shirtItems.get(701);
		state.eyesItems.item = state.eyesItems.get(101);
		state.dressUpItems.item = (OutfitItem) state.dressUpItems.get(601); // a cow, for adults
		// refresh rebuilds the drawn pet from the state, so getBeard and getWorn reflect the items
		// set above.
		app.currentView.product.refresh();
		for (Object worn : worn(app)) {
			assertNotNull(worn);
		}
		// The outfit's value is above 0.5, the growth the potion leaves the pet at, and the test
		// expects the potion to take it off.
		assertTrue(state.dressUpItems.item.getInfo().value > 0.5f);
		step(app, true);
		tapPotion(app, 6);
		assertEquals(0.5f, state.growth, 0);
		for (Object worn : worn(app)) {
			assertNull(worn);
		}
		assertEquals(305, state.mustaches.selected.id);
		tapPotion(app, 6); // a baby already: kept
		assertEquals(1, state.inventory.get(6).getAmount());
	}

	@Test
	public void potionsAreBoughtForCoinsOrRealMoney() throws Exception {
		App app = start("{}", "{}");
		app.gameState.coinStore.gold.set(150);
		step(app, true);
		// Starting from 150 coins, 50 are left after buying potion 1, so it cost 100 here.
		tapPotion(app, 1);
		assertEquals(1, app.gameState.inventory.get(1).getAmount());
		assertEquals(50, app.gameState.coinStore.getBalance());
		// Potion 2 costs more than the 50 left, so the coin shop opens and nothing is bought.
		tapPotion(app, 2); // too few coins: the coin shop
		assertEquals(0, app.gameState.inventory.get(2).getAmount());
		assertTrue(app.currentView.dialog instanceof CoinDialog);
		// The coin dialog is closed so that the next tap reaches the shelf.
		app.currentView.closeDialog();
		// Potion 7 goes through billingService: before pay() the tap buys nothing, and after it
		// the potion is added, dailyBonusPending turns true and the coins stay at 50.
		tapPotion(app, 7); // unpaid
		assertEquals(0, app.gameState.inventory.get(7).getAmount());
		assertFalse(app.dailyBonusPending);
		app.billingService.pay();
		tapPotion(app, 7);
		assertEquals(1, app.gameState.inventory.get(7).getAmount());
		assertTrue(app.dailyBonusPending);
		assertEquals(50, app.gameState.coinStore.getBalance());
	}

	@Test
	public void theBedroomLightPutsThePetToSleepAndWakesIt() throws Exception {
		App app = start("{e:50}", "{}");
		// Prev from room 1 wraps to the bedroom, mode 5.
		assertEquals(5, step(app, false));
		RoomStartTest.tap(app.currentView, 320, 215);
		assertFalse(app.gameState.lightOn);
		assertTrue(app.gameState.asleep);
		// The first update sets a starting time, so only the 6000 between the two calls counts;
		// the test expects that to be 10 rest steps taking energy from 50 to 80, 3 per step.
		app.gameState.update(1000);
		app.gameState.update(7000); // 10 steps of rest
		assertEquals(80, app.gameState.energy);
		RoomStartTest.waitForSave(app);
		App restarted = Robolectric.buildActivity(App.class).setup().get();
		assertFalse(restarted.gameState.lightOn);
		assertTrue(restarted.gameState.asleep);
		// The restarted app opens in the first room, which is drawn dark while the light is off;
		// prev then reaches the bedroom's light again.
		assertEquals(0xFF2B2B45, RoomStartTest.frame(restarted).getPixel(180, 300)); // dark
		step(restarted, false);
		RoomStartTest.tap(restarted.currentView, 320, 215);
		assertTrue(restarted.gameState.lightOn);
		assertFalse(restarted.gameState.asleep);
	}
}
