/*
 * Drives the Tumble game through the whole app under Robolectric: each test starts the app from a
 * saved pet, opens Tumble and starts a round. The helpers swap the view's rows for stars (Item) or
 * spikes (Obstacle) set a number of blocks under the ball. They then step the view until it scores
 * or the round ends. Calls go in order: play, underTheBall, any below, then roundEnd.
 */
package me.pou8.app.game.tumble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import com.jirbo.adcolony.S;

import org.jbox2d.common.Vec2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import me.pou8.app.App;
import me.pou8.app.GamesTest;
import me.pou8.app.RoomStartTest;
import me.pou8.app.game.GameOverView;
import me.pou8.app.game.InfoDialog;
import me.pou8.app.growth.GameState;
import me.pou8.app.room.RoomView;
import me.pou8.app.ui.dialog.ConfirmDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TumbleTest {

	/** Starts the app with the saved pet, opens Tumble from the games list and plays. */
	static TumbleView play(GameState saved) throws Exception {
		App app = RoomStartTest.start(saved.serialize(false));
		TumbleView view = (TumbleView) GamesTest.openTumble(app);
		// The round starts by the same playAgainButton that the result dialog uses to begin
		// another round.
		GamesTest.tapOn(app, "playAgainButton");
		return view;
	}

	static void steps(TumbleView view, int count) {
		for (int i = 0; i < count; i++) {
			view.update(0);
		}
	}

	/** Puts a body of the view's world on the ball's path, blocks below it, in place of the rows. */
	static void underTheBall(TumbleView view, TumbleBody body, int blocks) {
		steps(view, 1);
		for (TumbleBody row : view.bodies) {
			// Each row is destroyed as well as dropped from the list, so the ball's path holds
			// only the bodies placed afterwards.
			row.destroy();
		}
		view.bodies.clear();
		below(view, body, blocks);
	}

	/** Adds a body of the view's world on the ball's path, that many blocks below it. */
	static void below(TumbleView view, TumbleBody body, int blocks) {
		// x is half a block left of the ball's anchor point, so an anchor at x 110 with a block of
		// 40 gives 90; y lies that many whole blocks lower.
		body.spawn(false, view.player.x + view.player.anchorX - view.block / 2,
				view.player.y + view.player.anchorY + blocks * view.block);
		view.bodies.add(body);
	}

	@Test
	public void theBallFallsMovesWithTapsAndAStarScores() throws Exception {
		TumbleView view = play(new GameState(true));
		float y = view.player.y;
		steps(view, 5);
		assertTrue(view.player.y > y);
		RoomStartTest.tap(view, 300, 300);
		assertTrue(view.player.body.getLinearVelocity().x > 0);
		RoomStartTest.tap(view, 60, 300);
		assertTrue(view.player.body.getLinearVelocity().x < 0);
		// Sideways speed is zeroed so the ball drops straight onto the star placed under it.
		view.player.body.setLinearVelocity(new Vec2(0, 0));
		Item star = new Item(view.itemBitmap, view.world, view.pixelsPerMeter);
		underTheBall(view, star, 2);
		// At most 120 steps, stopping at the first point.
		for (int i = 0; i < 120 && view.score == 0; i++) {
			steps(view, 1);
		}
		assertEquals(1, view.score);
		assertFalse(view.bodies.contains(star));
		assertTrue(view.active);
	}

	/** Steps until the round ends, for up to four seconds; returns the result dialog. */
	static GameOverView roundEnd(TumbleView view) {
		// The 240-step cap ends a round that never finishes, and the assertion below then fails
		// instead of the loop running on.
		for (int i = 0; i < 240 && view.active; i++) {
			steps(view, 1);
		}
		assertFalse(view.active);
		// taps are taken a second after the result shows
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		return (GameOverView) view.dialog;
	}

	/** A round that takes one star, then hits a spike; returns its result. */
	static GameOverView oneStar(TumbleView view) {
		// Star two blocks down, spike four: the ball takes the star before it reaches the spike,
		// for a score of 1.
		underTheBall(view, new Item(view.itemBitmap, view.world, view.pixelsPerMeter), 2);
		below(view, new Obstacle(view.obstacleBitmap, view.world, view.pixelsPerMeter), 4);
		return roundEnd(view);
	}

	@Test
	public void aSpikeEndsTheRoundWithANewBestAndItsCoinsOnPlayAgain() throws Exception {
		GameState saved = new GameState(true);
		// The saved best of entry 27 starts at 1, so the two stars placed below make a new best.
		saved.games.find(27).best.set(1);
		TumbleView view = play(saved);
		App app = App.instance;
		int coins = app.gameState.coinStore.getBalance();
		underTheBall(view, new Item(view.itemBitmap, view.world, view.pixelsPerMeter), 2);
		below(view, new Item(view.itemBitmap, view.world, view.pixelsPerMeter), 4);
		below(view, new Obstacle(view.obstacleBitmap, view.world, view.pixelsPerMeter), 6);
		GameOverView result = roundEnd(view);
		assertEquals(2, app.gameState.games.find(27).best.get());
		assertEquals(2, app.session.gameCache.getScores().getInt("27"));
		assertTrue(GamesTest.field(result, "bestScoreLabel") != null);
		GamesTest.tapOn(app, "shareButton");
		Intent chooser = shadowOf(app).getNextStartedActivity();
		// The chooser carries the shared intent in EXTRA_INTENT, whose text must name the score
		// and the game.
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("2") && text.contains("Tumble"));
		// No coins are paid when the result shows; the two coins, one per star here, come with
		// play again.
		assertEquals(coins, app.gameState.coinStore.getBalance());
		GamesTest.tapOn(app, "playAgainButton");
		assertEquals(coins + 2, app.gameState.coinStore.getBalance());
		assertNull(view.dialog);
		assertTrue(view.active);
		assertEquals(0, view.score);
	}

	@Test
	public void afterALostRoundHelpShowsTheDescriptionAndHomeGoesToTheRoom() throws Exception {
		TumbleView view = play(new GameState(true));
		App app = App.instance;
		underTheBall(view, new Obstacle(view.obstacleBitmap, view.world, view.pixelsPerMeter), 2);
		GameOverView result = roundEnd(view);
		GamesTest.tapOn(app, "helpButton");
		assertTrue(view.dialog instanceof InfoDialog);
		GamesTest.tapOn(app, "closeButton");
		assertTrue(view.dialog == result);
		GamesTest.tapOn(app, "homeButton");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.currentView instanceof RoomView);
	}

	@Test
	public void aReadyVideoIsOfferedAfterTheRoundAndPlayedOnConfirm() throws Exception {
		// One stub video is readied before the game starts, so one is ready when the result shows.
		S.ready();
		TumbleView view = play(new GameState(true));
		App app = App.instance;
		underTheBall(view, new Obstacle(view.obstacleBitmap, view.world, view.pixelsPerMeter), 2);
		GameOverView result = roundEnd(view);
		int played = S.played.size();
		GamesTest.tapOn(app, "videoButton");
		assertTrue(view.dialog instanceof ConfirmDialog);
		GamesTest.tapOn(app, "button");
		assertTrue(view.dialog == result);
		// The one ready video is used up, and the result then has no video button.
		assertNull(GamesTest.field(result, "videoButton"));
		assertEquals(played + 1, S.played.size());
	}

	@Test
	public void theResultsGamesListStartsTheGameAnewAndItsCoinsCount() throws Exception {
		TumbleView view = play(new GameState(true));
		App app = App.instance;
		int coins = app.gameState.coinStore.getBalance();
		oneStar(view);
		GamesTest.tapOn(app, "gamesButton");
		RoomStartTest.tapRow(app, 0);
		assertTrue(app.currentView instanceof TumbleView && app.currentView != view);
		// The star's coin is paid when the result is left through the games list, as play again
		// pays it.
		assertEquals(coins + 1, app.gameState.coinStore.getBalance());
	}
}
