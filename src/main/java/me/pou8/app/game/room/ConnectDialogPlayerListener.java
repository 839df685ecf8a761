/*
 * Forwards each connection event from the server started by ConnectDialogAction to the room's
 * onClientConnected, reaching the room through the action and its callback.
 */
package me.pou8.app.game.room;

import me.pou8.app.network.peer.GameEvent;
import me.pou8.app.network.peer.NetworkListener;

class ConnectDialogPlayerListener implements NetworkListener {
    final ConnectDialogAction action;

    ConnectDialogPlayerListener(ConnectDialogAction action) {
        this.action = action;
    }
    @Override
    public void onEvent(GameEvent player) {
        action.callback.room.onClientConnected(player);
    }
}
