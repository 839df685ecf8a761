package me.pou8.app.game.outcome;

import java.util.ArrayList;

public interface GameSelectionListener {
	
	/**
	 * Delivers a loaded list of games. The callers here use only selectedGroup, whose elements
	 * must be GameState objects.
	 */
	public void onGroupSelected(ArrayList selectedGroup, int coinTossType, 
			int localInitiative, int opponentInitiative);
	
}
