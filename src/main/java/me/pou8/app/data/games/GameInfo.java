/*
 * Describes each mini-game as one GameInfo whose fields never change, and builds the screens and
 * games for it. The games list reads GAMES, and forId maps a saved id back to its entry. The
 * create methods then pick a view by these flags and the id. A new game needs an entry in GAMES
 * and, when it has its own view, a case in createView.
 */
package me.pou8.app.data.games;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.GameOverView;
import me.pou8.app.game.GameView;
import me.pou8.app.game.ResultInfo;
import me.pou8.app.game.multiplayer.BaseGame;
import me.pou8.app.game.online.pvp.PvpGameOverView;
import me.pou8.app.game.board.GameBoardScreen;
import me.pou8.app.game.tumble.TumbleView;
import me.pou8.app.game.waterhop.WaterHopGame;
import me.pou8.app.game.waterhop.WaterHopGameView;
import me.pou8.app.growth.GameState;
import me.pou8.app.model.game.Game;

/**
 * What a mini-game is: its name, the number of its description text (game<N>_desc), the type its
 * challenges are filed under, its id in GameState.games, and whether it keeps scores, offers a
 * challenge against a player, is played online and can be restarted in place. A game played on a
 * board against another account has the board's rows and columns, and the number of marks in a line
 * that wins. The games of the program are in GAMES.
 */
public class GameInfo {

	/** The games whose code the program has, in the order the games list shows them. */
	public static final GameInfo[] GAMES = {
		new GameInfo(27, "Tumble", 27, 750, true, false, false, true),
		new GameInfo(19, "Water Hop", 19, 670, true, true, false, true),
		new GameInfo(14, "Connect", 14, 620, false, false, true, false, 6, 7, 4),
		new GameInfo(32, "Connect 2", 32, 780, false, false, true, false, 9, 9, 5),
	};

	/**
	 * All are set once in the constructor; rows, columns and groupSize stay 0 for a game that is
	 * not played on a board.
	 */
	private final int id, index, type, rows, columns, groupSize;
	private final String name;
	private final boolean scores, pvp, online, restartable;

	/**
	 * Short form for a game without a board: rows, columns and groupSize are passed as 0. The
	 * constructor is package-private, so only this package can add games.
	 */
	GameInfo(int id, String name, int index, int type, boolean scores, boolean pvp, boolean online,
			boolean restartable) {
		this(id, name, index, type, scores, pvp, online, restartable, 0, 0, 0);
	}

	GameInfo(int id, String name, int index, int type, boolean scores, boolean pvp, boolean online,
			boolean restartable, int rows, int columns, int groupSize) {
		this.id = id;
		this.name = name;
		this.index = index;
		this.type = type;
		this.scores = scores;
		this.pvp = pvp;
		this.online = online;
		this.restartable = restartable;
		this.rows = rows;
		this.columns = columns;
		this.groupSize = groupSize;
	}

	/**
	 * The game of that id, or null when the program does not have it.
	 */
	public static GameInfo forId(int id) {
		// A linear scan of GAMES: the first entry with that id wins, so ids must be unique for
		// every game to be found.
		for (GameInfo info : GAMES) {
			if (info.id == id) {
				return info;
			}
		}
		return null;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getIndex() {
		return index;
	}

	public int getType() {
		return type;
	}

	public boolean hasScores() {
		return scores;
	}

	public boolean hasPvp() {
		return pvp;
	}

	public boolean isOnline() {
		return online;
	}

	public boolean isRestartable() {
		return restartable;
	}

	/**
	 * The game's main screen: its intro with a null result, else the result of a round.
	 */
	public Dialog2 create(App app, GameState state, AppView view, Game game, ResultInfo result) {
		// The pvp flag alone picks the screen. Water Hop, the one entry with pvp set, gets
		// PvpGameOverView; every other game, Connect included, gets GameOverView.
		return pvp ? new PvpGameOverView(app, state, view, game, result) : new GameOverView(app, state, view, game, result);
	}

	/**
	 * The board of a game against another account, in the state the server gave; a win pays 1 coin
	 * (the board's winCoins).
	 */
	public Dialog2 createBoardScreen(App app, GameState state, AppView view, Scene back,
			me.pou8.app.game.outcome.GameState gameState) {
		// rows, columns and groupSize go to the board as given: Connect is 6 by 7 with 4 in a
		// line, and Connect 2 is 9 by 9 with 5. A game built with the short constructor passes 0
		// for all three.
		return new GameBoardScreen(app, state, view, back, name, rows, columns, groupSize, 1, gameState);
	}

	/**
	 * The game that players nearby play together in a room.
	 */
	public BaseGame createPvpGame(App app, GameState state, Game game) {
		// Always a WaterHopGame, whatever this entry is.
		return new WaterHopGame(app, state, game);
	}

	/**
	 * The view that plays the game.
	 */
	public GameView createView(App app, GameState state, Game game) {
		// Only id 19 is chosen by id; every other id, 27 and the board games alike, gets a
		// TumbleView.
		return id == 19 ? new WaterHopGameView(app, state, game) : new TumbleView(app, state, game);
	}
}
