/*
 * Removes from the room the player whose id comes in pI; if that field is missing, optInt gives 0.
 */
package me.pou8.app.game.room;

import org.json.JSONObject;

import me.pou8.app.network.message.ObjectListener;
import me.pou8.app.network.peer.GameEvent;

class PlayerRemovedHandler implements ObjectListener {
    final Room room;

    PlayerRemovedHandler(Room room) {
        this.room = room;
    }
    @Override
    public void onMessage(GameEvent g, JSONObject obj) {
        room.removePlayer(obj.optInt("pI"));
    }
}
