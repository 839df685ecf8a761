/*
 * Tests challenge goals and score upload, both reaching the game-over view through TumbleTest.play
 * and oneStar. The first test checks that a stored best already past a goal completes it once the
 * challenge dialog opens, and that the completion survives a save. The second signs two accounts
 * up on the ApiServer, posts one score through the ajax API, and then plays a round. It expects
 * the scores dialog to list both players, best first.
 */
package me.pou8.app.game.tumble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import me.pou8.app.App;
import me.pou8.app.ChallengesTest;
import me.pou8.app.GamesTest;
import me.pou8.app.RoomStartTest;
import me.pou8.app.challenge.ChallengeDialog;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.game.GameOverView;
import me.pou8.app.game.scores.ScoresDialog;
import me.pou8.app.growth.GameState;
import me.pou8.app.stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TumbleChallengesTest {

	@Test
	public void aBestPastGoalsCompletesThemOnCloseAndTheNextShowsWithItsPercent() throws Exception {
		GameState saved = new GameState(true);
		// A best of 30 is already past the 25-point goal, and the test expects that goal to show
		// Completed once the challenge dialog is opened from the game-over view.
		saved.games.find(27).best.set(30);
		TumbleView view = TumbleTest.play(saved);
		App app = App.instance;
		TumbleTest.oneStar(view);
		GamesTest.tapOn(app, "playAgainButton");
		GameOverView result = TumbleTest.oneStar(view);
		// 60% is the progress toward the next goal of 50 points: 30 of 50.
		assertEquals("60%", ((TextLabel) GamesTest.field(result, "opponentProgressLabel")).text);
		GamesTest.tapOn(app, "opponentAvatar");
		assertTrue(view.dialog instanceof ChallengeDialog);
		assertEquals("Completed", ChallengesTest.row(app, "Score 25 points in Tumble"));
		assertEquals("60%", ChallengesTest.row(app, "Score 50 points in Tumble"));
		RoomStartTest.waitForSave(app);
		// After the save, the row is checked again on the new App.instance.
		ChallengesTest.openAchievements(null);
		assertEquals("Completed", ChallengesTest.row(App.instance, "Score 25 points in Tumble"));
	}

	@Test
	public void aPositiveScoreIsSentAndScoresListsTheTopOnesWithThePlayers() throws Exception {
		ApiServer server = RoomStartTest.serve();
		try {
			// Each signUp returns the session that is sent as that account's cookie.
			String ann = server.signUp("ann@example.com", "a"), bob = server.signUp("bob@example.com", "b");
			RoomStartTest.call(server, ann, "account/set_nickname?n=Ann", "");
			RoomStartTest.call(server, bob, "account/set_nickname?n=Bob", "");
			// The second account posts a score of 5 for game 27 directly, so it ranks above the
			// player's one-point round.
			RoomStartTest.call(server, bob, "account/scores", "{\"scores\":{\"27\":5}}");
			// The first account's session and nickname are stored before play builds App, so the
			// app plays as that account.
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("session", ann).putString("nickname", "Ann").commit();
			TumbleView view = TumbleTest.play(new GameState(true));
			TumbleTest.oneStar(view);
			GamesTest.tapOn(App.instance, "scoresButton");
			// Scores come back through a worker request, so the test waits until both rows are
			// there.
			RoomStartTest.waitFor(() -> view.dialog instanceof ScoresDialog
					&& ((ScoresDialog) view.dialog).items.size() == 2);
			ArrayList rows = ((ScoresDialog) view.dialog).items;
			assertEquals("1. Bob   5", ((ScoresDialog.ScoreRow) rows.get(0)).caption.text);
			assertEquals("2. Ann   1", ((ScoresDialog.ScoreRow) rows.get(1)).caption.text);
			// The lower row is the one marked local, the app's own player.
			assertTrue(((ScoresDialog.ScoreRow) rows.get(1)).player.local);
		} finally {
			// stop also clears the URL properties for later tests.
			RoomStartTest.stop(server);
		}
	}
}
