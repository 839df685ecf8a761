/*
 * Tests that stat counters and per-game records survive a save and load, and that older saves have
 * their game counters moved onto the games when loaded. startOn stores the "version" preference
 * and a save whose st stats string is replaced, then builds App. The stored version decides which
 * set of counter keys the load reads.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.pou8.app.growth.GameState;
import me.pou8.app.model.game.Game;

@RunWith(RobolectricTestRunner.class)
public class StatsSaveTest {

	/** Starts App on a save of that version whose stats are the given JSON. */
	private static GameState startOn(int version, String stats) throws Exception {
		// st holds the stats as a JSON string inside the save, not as a nested object.
		String save = new JSONObject(new GameState(true).serialize(false)).put("st", stats).toString();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("version", version).commit();
		return RoomStartTest.start(save).gameState;
	}

	/**
	 * Lists play/score for games 1 to 5, such as "1/2 3/4" for the first two, in the order the old
	 * keys are checked.
	 */
	private static String counts(GameState pet) {
		StringBuilder text = new StringBuilder();
		for (int index = 1; index <= 5; index++) {
			Game game = pet.games.get(index);
			text.append(game.playCounter.get()).append('/').append(game.scoreCounter.get()).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	public void statCountersAndGameRecordsSurviveASaveAndLoad() {
		GameState pet = RoomStartTest.start(null).gameState;
		pet.stats.feedCount.set(7);
		pet.stats.wellnessCount.set(3);
		pet.games.find(4).playCounter.set(12);
		pet.games.find(4).best.set(900);
		GameState loaded = RoomStartTest.start(pet.serialize(false)).gameState;
		assertEquals(7, loaded.stats.feedCount.get());
		assertEquals(3, loaded.stats.wellnessCount.get());
		assertEquals(12, loaded.games.find(4).playCounter.get());
		assertEquals(900, loaded.games.find(4).best.get());
	}

	@Test
	public void oldSavesMoveTheirGameCountersOntoTheGames() throws Exception {
		// At version 3 the numbered keys g1P/g1S to g5P/g5S are read, one pair per game, and gFP
		// is ignored.
		GameState pet = startOn(3, "{\"nEF\":5,\"g1P\":1,\"g1S\":2,\"g2P\":3,\"g2S\":4,\"g3P\":5,\"g3S\":6,"
				+ "\"g4P\":7,\"g4S\":8,\"g5P\":9,\"g5S\":10,\"gFP\":99}");
		assertEquals(5, pet.stats.feedCount.get());
		assertEquals("1/2 3/4 5/6 7/8 9/10", counts(pet));
		// At version 2 the named pairs gF, gJ, gFF, gM and gS fill games 1 to 5 in that order, and
		// g1P is ignored.
		pet = startOn(2, "{\"gFP\":1,\"gFS\":2,\"gJP\":3,\"gJS\":4,\"gFFP\":5,\"gFFS\":6,\"gMP\":7,\"gMS\":8,"
				+ "\"gSP\":9,\"gSS\":10,\"g1P\":99}");
		assertEquals("1/2 3/4 5/6 7/8 9/10", counts(pet));
		// A current save keeps the records it has and ignores such keys
		pet.games.get(1).playCounter.set(4);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("version", 4).commit();
		// At version 4 a stray g1P of 99 is ignored, and the 4 set on game 1 stays.
		pet = RoomStartTest.start(new JSONObject(pet.serialize(false)).put("st", "{\"g1P\":99}").toString())
				.gameState;
		assertEquals(4, pet.games.get(1).playCounter.get());
	}
}
