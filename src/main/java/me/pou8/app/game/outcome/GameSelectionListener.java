package me.pou8.app.game.outcome;

import java.util.ArrayList;

public interface GameSelectionListener {
	
	/**
	 * Delivers a loaded list of games. The callers here use only games, whose elements
	 * must be GameState objects.
	 */
	public void onGamesLoaded(ArrayList games, int count, 
			int page, int perPage);
	
}
