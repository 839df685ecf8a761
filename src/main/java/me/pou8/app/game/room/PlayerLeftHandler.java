/*
 * Removes the player whose id arrives in the pI field; with the field absent, optInt yields id 0.
 */
package me.pou8.app.game.room;

import org.json.JSONObject;

import me.pou8.app.network.message.ObjectListener;
import me.pou8.app.network.peer.GameEvent;

class PlayerLeftHandler implements ObjectListener {
    final Room room;

    PlayerLeftHandler(Room room) {
        this.room = room;
    }
    @Override
    public void onMessage(GameEvent g, JSONObject obj) {
        room.removePlayer(obj.optInt("pI"));
    }
}
