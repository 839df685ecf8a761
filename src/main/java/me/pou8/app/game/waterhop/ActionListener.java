package me.pou8.app.game.waterhop;

import org.json.JSONObject;

import me.pou8.app.online.event.GameEvent;
import me.pou8.app.online.listener.ObjectListener;

class ActionListener implements ObjectListener {
	final WaterHopGameView view;
	
	ActionListener(WaterHopGameView view) {
		this.view = view;
	}
	
	@Override
	public void onReceive(GameEvent object, JSONObject result) {
		// Every action is passed on, even after a result is set.
		view.applyAction(result);
	}
}
