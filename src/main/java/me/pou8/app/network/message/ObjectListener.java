/*
 * Callback for one message code, called on the UI thread with the parsed JSON.
 */
package me.pou8.app.network.message;

import org.json.JSONObject;

import me.pou8.app.network.peer.GameEvent;

/**
 * Receives the messages of one code (Network.register), with the player whose connection brought
 * them.
 */
public interface ObjectListener {
	public void onMessage(GameEvent sender, JSONObject data);
}
