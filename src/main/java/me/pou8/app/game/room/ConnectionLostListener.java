/*
 * When the connection is lost, shows the connection-lost text with an empty title, then opens a
 * fresh game dialog built from the room's app, state, view and game config.
 */
package me.pou8.app.game.room;

import me.pou8.app.R;
import me.pou8.app.network.peer.GameEvent;
import me.pou8.app.network.peer.NetworkListener;

class ConnectionLostListener implements NetworkListener {
    final Room room;

    ConnectionLostListener(Room room) {
        this.room = room;
    }
    @Override
    public void onEvent(GameEvent g) {
        room.app.showTitledMessage("", room.app.getString(R.string.connection_lost));
        room.view.showDialog(room.game.info.create(room.app, room.state, room.view, room.game.config, null));
    }
}
