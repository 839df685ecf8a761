/*
 * Passes each connection event from the server started by RetryAction to the room's
 * onClientConnected, reaching the room through the action.
 */
package me.pou8.app.game.room;

import me.pou8.app.network.peer.GameEvent;
import me.pou8.app.network.peer.NetworkListener;

class RetryPlayerListener implements NetworkListener {
    final RetryAction action;

    RetryPlayerListener(RetryAction action) {
        this.action = action;
    }
    @Override
    public void onEvent(GameEvent player) {
        action.room.onClientConnected(player);
    }
}
