/*
 * On the host, handles a client dropping out. It sends the leaver's id to every other player as
 * message 322, then removes the leaver from the room and closes its connection.
 */
package me.pou8.app.game.room;

import java.util.ArrayList;

import org.json.JSONObject;

import me.pou8.app.network.peer.GameEvent;
import me.pou8.app.network.peer.NetworkListener;

class PlayerDisconnectListener implements NetworkListener {
    final Room room;

    PlayerDisconnectListener(Room room) {
        this.room = room;
    }
    @Override
    public void onEvent(GameEvent clientEvent) {
        try {
            // Broadcast.
            synchronized (room.players) {
                // The broadcast runs under the players lock while the leaver is still listed, so
                // the leaver is skipped by reference. Removal happens after the lock is released,
                // and an exception while broadcasting does not prevent removal or close.
                String buffer = new JSONObject().put("pI", clientEvent.id).toString();
                for (GameEvent otherPlayer : (ArrayList<GameEvent>) room.players) {
                    if (clientEvent != otherPlayer) {
                        otherPlayer.connection.send(322, buffer);
                    }
                }
            }
        } catch (Exception ignored) {}
        // Remove player.
        room.removePlayer(clientEvent.id);
        // Disconnect.
        clientEvent.connection.close();
    }
}
