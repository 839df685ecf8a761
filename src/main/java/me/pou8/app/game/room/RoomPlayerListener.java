/*
 * Sends each connection event it receives straight to the room's onClientConnected handling.
 */
package me.pou8.app.game.room;

import me.pou8.app.network.peer.GameEvent;
import me.pou8.app.network.peer.NetworkListener;

class RoomPlayerListener implements NetworkListener {
    final Room room;

    RoomPlayerListener(Room room) {
        this.room = room;
    }
    @Override
    public void onEvent(GameEvent player) {
        room.onClientConnected(player);
    }
}
