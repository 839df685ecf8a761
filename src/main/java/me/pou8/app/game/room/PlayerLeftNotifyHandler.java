/*
 * When the host leaves, shows the player-left text with # replaced by the host's name, closes the
 * host connection and opens a fresh game dialog built from the room's state.
 */
package me.pou8.app.game.room;

import me.pou8.app.R;
import me.pou8.app.network.message.ObjectListener;
import me.pou8.app.network.peer.GameEvent;

import org.json.JSONObject;

class PlayerLeftNotifyHandler implements ObjectListener {
    final Room room;

    PlayerLeftNotifyHandler(Room room) {
        this.room = room;
    }
    @Override
    public void onMessage(GameEvent g, JSONObject obj) {
        room.app.showTitledMessage("", room.app.getString(R.string.player_left_game).replace("#", room.host.name));
        room.host.connection.close();
        room.view.showDialog(room.game.info.create(room.app, room.state, room.view, room.game.config, null));
    }
}
