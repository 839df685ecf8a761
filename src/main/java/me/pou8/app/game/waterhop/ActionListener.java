/*
 * Forwards each action message's JSON payload to the view's applyAction and ignores which object
 * sent it.
 */
package me.pou8.app.game.waterhop;

import org.json.JSONObject;

import me.pou8.app.network.peer.GameEvent;
import me.pou8.app.network.message.ObjectListener;

class ActionListener implements ObjectListener {
	final WaterHopGameView view;
	
	ActionListener(WaterHopGameView view) {
		this.view = view;
	}
	
	@Override
	public void onMessage(GameEvent sender, JSONObject data) {
		view.applyAction(data);
	}
}
