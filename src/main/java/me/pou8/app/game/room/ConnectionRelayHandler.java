/*
 * Passes an incoming message on as an event to the listener attached to the sender's connection.
 * The JSON payload is not forwarded, and nothing happens when no listener is set.
 */
package me.pou8.app.game.room;

import org.json.JSONObject;

import me.pou8.app.network.message.ObjectListener;
import me.pou8.app.network.peer.GameEvent;

class ConnectionRelayHandler implements ObjectListener {
    final Room room;

    ConnectionRelayHandler(Room room) {
        this.room = room;
    }
    @Override
    public void onMessage(GameEvent clientEvent, JSONObject obj) {
        if (clientEvent.connection.listener != null) {
            clientEvent.connection.listener.onEvent(clientEvent);
        }
    }
}
