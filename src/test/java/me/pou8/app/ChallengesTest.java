/*
 * Checks the achievements list and what its goals grant. Saves are built from fresh GameState
 * objects, loaded by a started App and read through the achievements row of the info menu. row()
 * finds a goal by its caption and returns the detail text shown with it.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import me.pou8.app.achievements.AchievementsScreen;
import me.pou8.app.challenge.ChallengeRow;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.growth.GameState;
import me.pou8.app.growth.info.AchievementsItem;
import me.pou8.app.model.food.AllFoodQuery;
import me.pou8.app.model.food.Food;
import me.pou8.app.purchase.FoodType;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ChallengesTest {

	/** The state shown by the open list's row of that goal. */
	public static String row(App app, String goal) {
		for (Object row : ((Scene) app.currentView.dialog).items) {
			if (((ChallengeRow) row).caption.text.equals(goal)) {
				return ((ChallengeRow) row).detail.text;
			}
		}
		// A missing goal fails the test instead of returning null.
		throw new AssertionError("no " + goal);
	}

	public static App openAchievements(String save) {
		App app = RoomStartTest.start(save);
		RoomStartTest.openInfo(app);
		RoomStartTest.tapRow(app, AchievementsItem.class);
		return app;
	}

	@Test
	public void achievementsListEveryGoalWithItsStateFromTheSave() {
		GameState pet = new GameState(true);
		pet.games.find(27).best.set(30);
		pet.challenges.update(750, null);
		App app = openAchievements(pet.serialize(false));
		assertEquals(AchievementsScreen.class, app.currentView.dialog.getClass());
		// The list must hold 79 goals, 14 * 5 + 3 * 3.
		assertEquals(14 * 5 + 3 * 3, ((Scene) app.currentView.dialog).items.size());
		assertEquals("Completed", row(app, "Score 25 points in Tumble"));
		// A best of 30 completes the 25-point goal and is 60% of the 50-point one.
		assertEquals("60%", row(app, "Score 50 points in Tumble"));
		assertEquals("0%   Unlocked: Hats > Mafia (green)!", row(app, "Score 10 points in Color Tap"));
	}

	@Test
	public void aColorTapGoalUnlocksItsSpecialHatKeptInTheSave() {
		GameState pet = RoomStartTest.start(null).gameState;
		assertTrue(pet.hats.get(113).isAvailable(pet));
		pet.games.find(12).best.set(10);
		pet.challenges.update(600, App.instance.currentView);
		// Completing the goal flips hat 113's isAvailable to false and hat 112's to true, and the
		// reload shows that both the flip and the completed goal are saved.
		assertFalse(pet.hats.get(113).isAvailable(pet));
		assertTrue(pet.hats.get(112).isAvailable(pet));
		GameState loaded = RoomStartTest.start(pet.serialize(false)).gameState;
		assertFalse(loaded.hats.get(113).isAvailable(loaded));
		assertTrue(loaded.challenges.getForGame(600).get(0).completed);
	}

	@Test
	public void foodGoalsCountTheEatenFoodsOfTheirKinds() {
		GameState pet = new GameState(true);
		for (int id : new int[] { 351, 352, 353, 401 }) {
			// id / 50 * 50 rounds down to the kind, so 351 to 353 share kind 350 and 401 is kind
			// 400; food 351 is eaten 7 times and the others once.
			pet.foodStats.get(new Food(id / 50 * 50, id)).eaten.set(id == 351 ? 7 : 1);
		}
		openAchievements(pet.serialize(false));
		App app = App.instance;
		assertEquals("75%", row(app, "Eat each kind of vegetables once"));
		// Counts are capped at five per kind: 5 + 1 + 1 + 0 out of 4 * 5 = 20 gives 35%, while
		// three of four kinds eaten once gives the 75% above.
		assertEquals("35%", row(app, "Eat each kind of vegetables 5 times"));
		assertEquals("25%   Unlocked: Outfits > Ninja !", row(app, "Eat each kind of sushi once"));
		assertEquals("50%   Unlocked: Outfits > Cow (white)!", row(app, "Eat each food once"));
		// Every food eaten once completes the first cow goal, which grants the white cow outfit
		for (Object food : new AllFoodQuery().getAll()) {
			app.gameState.foodStats.get((FoodType) food).eaten.set(1);
		}
		assertFalse(app.gameState.dressUpItems.get(601).isOwned());
		// update grants outfit 601; eating alone did not.
		app.gameState.challenges.update(110, app.currentView);
		assertTrue(app.gameState.dressUpItems.get(601).isOwned());
		assertTrue(app.gameState.challenges.getForGame(110).get(0).completed);
	}
}
