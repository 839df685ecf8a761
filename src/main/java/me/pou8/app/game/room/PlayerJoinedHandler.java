/*
 * Applies the host's announcement of a newcomer on a client: builds the player from the i, n and d
 * fields through the game's createPlayer and passes it to the room. This message carries no wins.
 */
package me.pou8.app.game.room;

import org.json.JSONObject;

import me.pou8.app.game.multiplayer.BaseGameObject;
import me.pou8.app.network.message.ObjectListener;
import me.pou8.app.network.peer.GameEvent;

class PlayerJoinedHandler implements ObjectListener {
    final Room room;

    PlayerJoinedHandler(Room room) {
        this.room = room;
    }
    @Override
    public void onMessage(GameEvent g, JSONObject obj) {
        BaseGameObject p = (BaseGameObject) room.game.createPlayer(obj.optInt("i"),
                obj.optString("n"),
                obj.optJSONObject("d"),
                false);
        room.onPlayerJoined(p);    
    }
}
