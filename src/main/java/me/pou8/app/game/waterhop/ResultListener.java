/*
 * Hands each result message's JSON to the view's displayResult, whatever the sender and whether or
 * not a result is already shown.
 */
package me.pou8.app.game.waterhop;

import org.json.JSONObject;

import me.pou8.app.network.peer.GameEvent;
import me.pou8.app.network.message.ObjectListener;

class ResultListener implements ObjectListener {
	final WaterHopGameView view;
	
	ResultListener(WaterHopGameView view) {
		this.view = view;
	}
	
	@Override
	public void onMessage(GameEvent sender, JSONObject data) {
		view.displayResult(data);
	}
}
