/*
 * Callback that receives a new or changed GameState.
 */
package me.pou8.app.game.outcome;

public interface GameStateListener {

	public void onGameStateChanged(GameState gameState);
	
}
