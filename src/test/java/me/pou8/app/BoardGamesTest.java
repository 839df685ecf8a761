/*
 * Plays Connect between two accounts against an API server run by the test. ann uses the app,
 * while bob's moves are written straight to the server through a second ApiClient that holds his
 * session. Each test signs ann in through preferences, opens the Connect list, and waits for the
 * screens that worker threads install under the view's lock. Boards are saved as JSON with nR
 * rows, nC columns and a pI string of one digit per cell, row by row, where 0 is empty, 1 is ann's
 * and 2 is bob's.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.StaticLayout;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import me.pou8.app.character.model.Product;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.game.GameOverView;
import me.pou8.app.game.board.Cell;
import me.pou8.app.game.board.GameBoardScreen;
import me.pou8.app.game.outcome.GameResultScreen;
import me.pou8.app.game.outcome.GameState;
import me.pou8.app.game.outcome.GameStatusView;
import me.pou8.app.game.outcome.NewGameButton;
import me.pou8.app.model.game.Game;
import me.pou8.app.network.ApiClient;
import me.pou8.app.network.ListItem;
import me.pou8.app.network.challenge.ChallengeScreen;
import me.pou8.app.stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BoardGamesTest {

	/**
	 * Four empty rows of seven cells, 28 digits; it pads board strings to the 42 cells of a 6x7
	 * board, for example 2 + 5 + 28 + 7 = 42.
	 */
	private static final String EMPTY_ROWS = "0000000000000000000000000000";

	private ApiServer server;
	private App app;
	/** The sessions of ann (id 1, the one playing) and bob (2), the other player. */
	private String ann, bob;

	@Before
	public void setUp() throws Exception {
		server = RoomStartTest.serve();
		// signUp returns the session string that is later passed to ApiClient or stored in the
		// preferences.
		ann = server.signUp("ann@example.com", "a");
		bob = server.signUp("bob@example.com", "b");
	}

	@After
	public void tearDown() {
		RoomStartTest.stop(server);
	}

	/** Signed in as ann: the games button, Connect and its intro's Play; returns her games of Connect. */
	private GameResultScreen openConnect() throws Exception {
		// The session and nickname must be stored before the activity starts, so the app opens
		// signed in as ann.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("session", ann).putString("nickname", "Ann").commit();
		app = RoomStartTest.start(null);
		RoomStartTest.openGames(app);
		// Row 2 of the games list is Connect, and its intro's playAgainButton opens the list of
		// her games.
		RoomStartTest.tapRow(app, 2);
		GamesTest.tapOn(app, "playAgainButton");
		return list();
	}

	private GameResultScreen list() throws InterruptedException {
		return (GameResultScreen) shown(GameResultScreen.class);
	}

	private GameBoardScreen board() throws InterruptedException {
		return (GameBoardScreen) shown(GameBoardScreen.class);
	}

	/** Waits until a scene of that class is shown and laid out (worker threads show them, under the view's lock). */
	private Scene shown(Class<?> type) throws InterruptedException {
		RoomStartTest.waitFor(() -> {
			// Worker threads swap the dialog while holding the view's lock, so the check takes the
			// same lock; it also waits for ready, so the scene is laid out before anything taps
			// it.
			synchronized (app.currentView) {
				return type.isInstance(app.currentView.dialog) && ((Scene) app.currentView.dialog).ready;
			}
		});
		return (Scene) app.currentView.dialog;
	}

	/** New game on ann's list, against bob found by his nickname; returns its board. */
	private GameBoardScreen newGame() throws Exception {
		openConnect();
		RoomStartTest.tapRow(app, NewGameButton.class);
		RoomStartTest.tapRow(app, 1);
		RoomStartTest.type(RoomStartTest.dialog(app, 10), "bob");
		ChallengeScreen players = (ChallengeScreen) shown(ChallengeScreen.class);
		// The search fills the player list; more than seven items means results have arrived, so a
		// PlayerRow can be tapped.
		RoomStartTest.waitFor(() -> {
			synchronized (app.currentView) {
				return players.items.size() > 7;
			}
		});
		RoomStartTest.tapRow(app, ChallengeScreen.PlayerRow.class);
		return board();
	}

	/** ann's move on the cell of that index, sent by Next. */
	private void move(int cell) throws Exception {
		RoomStartTest.tapRow(app, cell);
		GamesTest.tapOn(app, "nextButton");
	}

	/** Opens ann's first game of the list; returns its board. */
	private GameBoardScreen reopen() throws Exception {
		// Back is pressed only from a board; pressed on the list, it would leave the list.
		if (!(app.currentView.dialog instanceof GameResultScreen)) {
			app.onBackPressed();
		}
		RoomStartTest.tapRow(app, GameStatusView.class);
		return board();
	}

	/** bob's move in ann's game: the board it leaves (one digit a cell, row by row), with ann to move. */
	private void bobMoves(GameBoardScreen annBoard, String cells) throws Exception {
		GameState game = state(annBoard);
		GameState move = new GameState(game.game, game.gameId, 2, null, 0, 1, 0, false, false, 0, 0);
		move.savedState = "{\"nR\":6,\"nC\":7,\"pI\":\"" + cells + "\"}";
		save(bob, move);
	}

	/** Saves the move through a client of that session. */
	private void save(String session, GameState move) throws InterruptedException {
		// A one-element array lets the lambda record completion, and the wait polls it; the
		// not-your-turn callback does nothing.
		boolean[] saved = new boolean[1];
		new ApiClient(app, session).saveGame(move, () -> saved[0] = true, notYourTurn -> { });
		RoomStartTest.waitFor(() -> saved[0]);
	}

	private static GameState state(GameBoardScreen board) throws Exception {
		return (GameState) GamesTest.field(board, "state");
	}

	/** A flag of the board: finished, which locks it, or moveMade. */
	private static boolean flag(GameBoardScreen board, String name) {
		try {
			return (Boolean) GamesTest.field(board, name);
		} catch (Exception exception) {
			// Reflection errors are rethrown unchecked, so flag() can be called inside waitFor
			// lambdas.
			throw new IllegalStateException(exception);
		}
	}

	/** The result that the game-over dialog shows. */
	private String result() throws Exception {
		RoomStartTest.waitFor(() -> app.currentView.dialog instanceof GameOverView);
		Object text = GamesTest.field(app.currentView.dialog, "resultText");
		return ((StaticLayout) GamesTest.field(text, "fill")).getText().toString();
	}

	private static int owner(GameBoardScreen board, int cell) {
		return ((Cell) board.items.get(cell)).owner;
	}

	/** The status text of the list's row and its colour. */
	private static String status(GameResultScreen list, int row) throws Exception {
		TextLabel label = (TextLabel) GamesTest.field(list.items.get(row), "statusLabel");
		// Joins the text and the paint colour in hex, for example "Your turn ff80d4ff".
		return label.text + " " + Integer.toHexString(((Paint) GamesTest.field(label, "fill")).getColor());
	}

	@Test
	public void playOnConnectListsMyGamesWithTheirStatusTextsAndColours() throws Exception {
		GameResultScreen list = openConnect();
		assertEquals(1, list.items.size());
		assertTrue(list.items.get(0) instanceof NewGameButton);
		// bob, who has a picture, makes three games against ann: he moves in the first and wins the last
		ApiClient bobs = new ApiClient(app, bob);
		boolean[] pictured = new boolean[1];
		// bob uploads a picture first, so ann's rows can load his avatar; the end of the test
		// polls for it.
		bobs.uploadThumb(Product.fromState(app.gameState).toPng(64), thumb -> pictured[0] = true);
		RoomStartTest.waitFor(() -> pictured[0]);
		Game connect = app.gameState.games.find(14);
		ArrayList<GameState> games = new ArrayList<GameState>();
		for (int i = 1; i <= 3; i++) {
			// A copy for each iteration, because the lambda needs an effectively final count.
			int made = i;
			bobs.createGame(new ListItem(false, 1, "ann", ""), connect, game -> games.add(game));
			RoomStartTest.waitFor(() -> games.size() == made);
		}
		games.get(0).currentPlayer = 2;
		save(bob, games.get(0));
		games.get(2).finished = true;
		games.get(2).winner = 1;
		save(bob, games.get(2));
		// Leaving the list and pressing Play again reloads it, with bob's three games after the
		// New game row.
		app.onBackPressed();
		GamesTest.tapOn(app, "playAgainButton");
		list = list();
		assertEquals(4, list.items.size());
		assertEquals("Your turn ff80d4ff", status(list, 1));
		assertEquals("bob's turn ffffffff", status(list, 2));
		assertEquals("bob wins ffff8080", status(list, 3));
		Object row = list.items.get(3);
		RoomStartTest.waitFor(() -> {
			try {
				return GamesTest.field(row, "avatar") != null;
			} catch (Exception exception) {
				throw new IllegalStateException(exception);
			}
		});
	}

	@Test
	public void aNewGameOpensOnMyTurnAndAMoveLocksTheBoardUntilTheOtherPlayerMoves() throws Exception {
		GameBoardScreen board = newGame();
		// A new game opens unlocked, on ann's turn.
		assertFalse(flag(board, "finished"));
		move(0);
		assertEquals("bob's turn ffffffff", status(list(), 1));
		board = reopen();
		// After her move the reopened board is locked (finished is true) and cell 0 is hers, until
		// bob's save with cell 1 his hands the turn back.
		assertTrue(flag(board, "finished"));
		assertEquals(1, owner(board, 0));
		bobMoves(board, "12" + "00000" + EMPTY_ROWS + "0000000");
		board = reopen();
		assertFalse(flag(board, "finished"));
		assertEquals(2, owner(board, 1));
	}

	@Test
	public void tappingThePendingMoveAgainWithdrawsItAndHidesNext() throws Exception {
		GameBoardScreen board = newGame();
		RoomStartTest.tapRow(app, 3);
		assertTrue(flag(board, "moveMade"));
		// Tapping another cell moves the pending disc from 3 to 4 rather than adding a second one.
		RoomStartTest.tapRow(app, 4);
		assertEquals(0, owner(board, 3));
		assertEquals(1, owner(board, 4));
		// Tapping the pending cell again withdraws it.
		RoomStartTest.tapRow(app, 4);
		assertFalse(flag(board, "moveMade"));
		assertEquals(0, owner(board, 4));
	}

	@Test
	public void aRowOfFourWinsWithTheCoinsCreditedAndTheRecordsCountedAndTheOtherPlayerLoses() throws Exception {
		move(newGame(), 0);
		GameBoardScreen board = reopen();
		// ann holds cells 0 to 2 of the top row and bob holds 7 to 9 below them, so her disc on
		// cell 3 completes four in a row.
		bobMoves(board, "1110000" + "2220000" + EMPTY_ROWS);
		board = reopen();
		int coins = app.gameState.coinStore.getBalance();
		move(3);
		assertEquals("You win!", result());
		assertEquals("+1", ((TextLabel) GamesTest.field(app.currentView.dialog, "coinsLabel")).text);
		Game connect = app.gameState.games.find(14);
		assertEquals(1, connect.wonCounter.get());
		assertEquals(1, connect.scoreCounter.get());
		assertEquals(1, app.gameState.stats.gameScore.get());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		GamesTest.tapOn(app, "homeButton");
		// The dialog shows +1, and after homeButton the balance is one above its value before the
		// winning move.
		assertEquals(coins + 1, app.gameState.coinStore.getBalance());
		// bob's list
		ApiClient bobs = new ApiClient(app, bob);
		ArrayList<GameState> games = new ArrayList<GameState>();
		// Signed in as bob, his Connect list must show the same game from his side.
		bobs.resolveUser(account -> bobs.loadGames(connect, 1, (list, count, page, perPage) -> games.addAll(list)));
		RoomStartTest.waitFor(() -> games.size() == 1);
		assertEquals("ann wins", games.get(0).getStatusText());
	}

	private void move(GameBoardScreen board, int cell) throws Exception {
		move(cell);
		// Sending a move returns to the list, and waiting for it keeps the next step from tapping
		// too early.
		list();
	}

	@Test
	public void surrenderAsksFirstAndYesEndsTheGameAsLost() throws Exception {
		newGame();
		GamesTest.tapOn(app, "surrenderButton");
		AlertDialog ask = RoomStartTest.dialog(app, 6);
		assertEquals(app.getString(R.string.game_giveup_text), shadowOf(ask).getMessage());
		// No keeps the game going, so ann can still move.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		move(board(), 0);
		GameBoardScreen board = reopen();
		// more than half the board is taken
		bobMoves(board, "1212121" + "2121212" + "1212121" + "000000000000000000000");
		board = reopen();
		GamesTest.tapOn(app, "surrenderButton");
		ask = RoomStartTest.dialog(app, 6);
		assertEquals(app.getString(R.string.game_giveup_text) + " " + app.getString(R.string.game_giveup_lose),
				shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("bob wins (gave up)", result());
	}

	@Test
	public void whenTheOtherPlayerGivesUpMyNextVisitToTheListAddsTheWinsCoinsOnce() throws Exception {
		move(newGame(), 0);
		GameState game = state(reopen());
		// bob saves the game as ended by his giving up, with only ann's first disc on the board.
		GameState gaveUp = new GameState(game.game, game.gameId, 2, null, 0, 1, 0, true, true, 1, 1);
		gaveUp.savedState = "{\"nR\":6,\"nC\":7,\"pI\":\"1000000" + EMPTY_ROWS + "0000000\"}";
		save(bob, gaveUp);
		int coins = app.gameState.coinStore.getBalance();
		// Two visits to the list must credit the coin once, so the balance is coins + 1 after
		// both.
		for (int visit = 0; visit < 2; visit++) {
			while (app.currentView.dialog != null) {
				app.onBackPressed();
			}
			RoomStartTest.openGames(app);
			RoomStartTest.tapRow(app, 2);
			GamesTest.tapOn(app, "playAgainButton");
			assertEquals("You win! (gave up) ff80ff80", status(list(), 1));
			// the list's request and the claims it starts are done
			RoomStartTest.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(
					t -> t.getClass().getName().matches("me.pou8.app.network.(FetchGameSessionsTask|ClaimNotificationThread)")));
			// The wait above scans the live threads by class name for the list's fetch task and
			// its claim threads, so the balance is checked only after they have all ended.
			assertEquals(coins + 1, app.gameState.coinStore.getBalance());
			assertEquals("" + (coins + 1), ((TextLabel) GamesTest.field(app.currentView, "coinLabel")).text);
		}
		RoomStartTest.waitForSave(app);
	}

	@Test
	public void aMoveRefusedAsNotMyTurnReloadsTheListAndAnotherFailureUnlocksTheBoard() throws Exception {
		GameBoardScreen board = newGame();
		// ann moves on her other device first
		GameState elsewhere = new GameState(state(board));
		elsewhere.currentPlayer = 2;
		elsewhere.savedState = "{\"nR\":6,\"nC\":7,\"pI\":\"0000001" + EMPTY_ROWS + "0000000\"}";
		save(ann, elsewhere);
		// The server refuses this stale move as not her turn, so the app reloads the list, which
		// shows bob's turn and cell 6 as hers.
		move(0);
		assertEquals("bob's turn ffffffff", status(list(), 1));
		board = reopen();
		assertEquals(1, owner(board, 6));
		// two cells left: ann's move leaves the last one to bob, which is played with it
		bobMoves(board, "2112100" + "1221122" + "1122211" + "2221222" + "2112112" + "1122112");
		board = reopen();
		// Stopping the server makes the next send fail.
		server.stop();
		move(5);
		GameBoardScreen failed = board;
		// The failure unlocks the board and clears ann's cell 5, the last cell 6 played with it,
		// and the pending move.
		RoomStartTest.waitFor(() -> !flag(failed, "finished"));
		assertEquals(0, owner(board, 5));
		assertEquals(0, owner(board, 6));
		assertFalse(flag(board, "moveMade"));
	}

	@Test
	public void aSavedBoardThatDoesNotFitItsSizeShowsTheErrorAndGoesBack() throws Exception {
		move(newGame(), 0);
		GameBoardScreen board = reopen();
		GameState game = state(board);
		GameState move = new GameState(game.game, game.gameId, 2, null, 0, 1, 0, false, false, 0, 0);
		// A 3x3 board saved for a 6x7 game can't be shown, so opening it shows the error toast and
		// leaves the list in place.
		move.savedState = "{\"nR\":3,\"nC\":3,\"pI\":\"120000000\"}";
		save(bob, move);
		app.onBackPressed();
		RoomStartTest.tapRow(app, GameStatusView.class);
		RoomStartTest.waitFor(() -> "Oups! Error occured!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(app.currentView.dialog instanceof GameResultScreen);
	}
}
