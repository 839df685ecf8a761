/*
 * Starts a hop when a hop message arrives. If the message's player id is the local one, the hop is
 * set on the view itself; otherwise it is set on the matching lilypad.
 */
package me.pou8.app.game.waterhop;

import org.json.JSONObject;

import me.pou8.app.network.peer.GameEvent;
import me.pou8.app.network.message.ObjectListener;

class HopListener implements ObjectListener {
	final WaterHopGameView view;
	
	HopListener(WaterHopGameView view) {
		this.view = view;
	}
	
	@Override
	public void onMessage(GameEvent sender, JSONObject data) {
		// optInt gives 0 when "pI" is missing, so such a message is handled as id 0.
		int id = data.optInt("pI");
		if (id == view.playerId) {
			// The hop lasts half a time unit, so at time 10.0 it ends at 10.5.
			view.hopEndTime = view.time + 0.5;
			view.hopStarted = true;
			view.hopping = true;
		} else {
			Lilypad lilypad = (Lilypad) view.getObjectById(id);
			// Ids with no matching object are dropped.
			if (lilypad != null) {
				lilypad.hopEndTime = view.time + 0.5;
				lilypad.hopStarted = true;
				lilypad.hopping = true;
			}
		}
	}
}
