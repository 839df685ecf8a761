/*
 * Holds one session between the local player and an opponent: player numbers 1 and 2, turn
 * counters, result fields and the serialized board in savedState. isMyTurn and isOpeningTurn are
 * false once finished. getStatusText and getStatusColor choose from the same four cases: draw,
 * local win, opponent win, or whose turn it is.
 */
package me.pou8.app.game.outcome;

import android.content.res.Resources;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.model.game.Game;
import me.pou8.app.network.ListItem;

public class GameState {

	public int id;
	public Game game; 
	public int gameId;
	public int localPlayer;
	public ListItem opponent;
	
	public int moveCount;
	public int currentPlayer;
	public int round;
	public boolean finished;
	public boolean surrendered;
	public int winner;
	public int winCoins;
	public String savedState;
	/** The version of the game's rules that wrote savedState. */
	public int stateVersion;
	
	public GameState(Game game, int gameId, int localPlayer, ListItem opponent, 
			int moveCount, int currentPlayer, int round, boolean finished, boolean surrendered, int winner, int winCoins) {
		this.game = game;
		this.gameId = gameId;
		this.localPlayer = localPlayer;
		this.opponent = opponent;
		this.moveCount = moveCount;
		this.currentPlayer = currentPlayer;
		this.round = round;
		this.finished = finished;
		this.surrendered = surrendered;
		this.winner = winner;
		this.winCoins = winCoins;
		this.savedState = "";
	}
	
	/**
	 * Copies the session fields but not id or stateVersion, and starts savedState empty for the
	 * caller to fill with the new board.
	 */
	public GameState(GameState other) {
		this.game = other.game;
		this.gameId = other.gameId;
		this.localPlayer = other.localPlayer;
		this.opponent = other.opponent;
		this.moveCount = other.moveCount;
		this.currentPlayer = other.currentPlayer;
		this.round = other.round;
		this.finished = other.finished;
		this.surrendered = other.surrendered;
		this.winner = other.winner;
		this.winCoins = other.winCoins;
		this.savedState = "";
	}
	
	public boolean isOpeningTurn() {
		// E.g. moveCount 2 on the local player's turn still counts as opening; 3 does not.
		return !finished && isMyTurn() && moveCount <= 2;
	}
	
	public boolean isMyTurn() {
		return !finished && currentPlayer == localPlayer;
	}
	
	public boolean isDraw() {
		// A finished game with winner 0 is a draw, whatever surrendered says.
		return finished && winner == 0;
	}
	
	public boolean isWinner() {
		return finished && winner == localPlayer;
	}
	
	/**
	 * Each # is replaced by the opponent's name, and a surrender adds the gave-up text in
	 * parentheses, except on a draw.
	 */
	public String getStatusText() {
		Resources res = App.instance.getResources();
		if (finished) { 
			if (isDraw()) return res.getString(R.string.game_nobody_wins);
			else if (isWinner()) 
				if (surrendered) return res.getString(R.string.game_you_win) + " (" + res.getString(R.string.game_gaveup) + ")";
				else return res.getString(R.string.game_you_win);
			else if (surrendered)
				return res.getString(R.string.game_x_wins).replace("#", opponent.name) + " (" + res.getString(R.string.game_gaveup) + ")";
			else 
				return res.getString(R.string.game_x_wins).replace("#", opponent.name);
		} else {
			if (isMyTurn()) return res.getString(R.string.game_your_turn);
			else return res.getString(R.string.game_x_turn).replace("#", opponent.name);
		}
	}
	
	public int getStatusColor() {
		if (finished) { 
			if (isDraw()) return 0xFFCCCCCC;
			else if (isWinner()) return 0xFF80FF80;
			else return 0xFFFF8080;
		} else {
			if (isMyTurn()) return 0xFF80D4FF;
			else return 0xFFFFFFFF;
		}
	}
	
}
