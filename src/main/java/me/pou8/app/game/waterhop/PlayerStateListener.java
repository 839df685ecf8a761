/*
 * Passes each player state message to the view, treating the sender as a Lilypad.
 */
package me.pou8.app.game.waterhop;

import org.json.JSONObject;

import me.pou8.app.network.peer.GameEvent;
import me.pou8.app.network.message.ObjectListener;

class PlayerStateListener implements ObjectListener {
	final WaterHopGameView view;
	
	PlayerStateListener(WaterHopGameView view) {
		this.view = view;
	}
	
	@Override
	public void onMessage(GameEvent sender, JSONObject data) {
		// Once a result exists, later state messages are dropped.
		if (view.result == null)
			view.updatePlayerState((Lilypad) sender, data);
	}
}
