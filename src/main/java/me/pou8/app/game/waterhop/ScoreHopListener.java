/*
 * Handles score hop messages the same way as plain hop messages. The "pI" id selects either the
 * local player, whose hop fields live on the view, or a remote lilypad looked up by id.
 */
package me.pou8.app.game.waterhop;

import org.json.JSONObject;

import me.pou8.app.network.peer.GameEvent;
import me.pou8.app.network.message.ObjectListener;

class ScoreHopListener implements ObjectListener {
	final WaterHopGameView view;
	
	ScoreHopListener(WaterHopGameView view) {
		this.view = view;
	}
	
	@Override
	public void onMessage(GameEvent sender, JSONObject data) {
		int id = data.optInt("pI");
		if (id == view.playerId) {
			view.hopEndTime = view.time + 0.5;
			view.hopStarted = true;
			view.hopping = true;
		} else {
			// The cast assumes that any object with this id is a Lilypad; a null lookup is
			// skipped.
			Lilypad lilypad = (Lilypad) view.getObjectById(id);
			if (lilypad != null) {
				lilypad.hopEndTime = view.time + 0.5;
				lilypad.hopStarted = true;
				lilypad.hopping = true;
			}
		}
	}
}
