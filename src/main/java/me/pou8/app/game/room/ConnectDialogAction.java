/*
 * Runs once network enabling completes: resets the network, starts a server for the room's game
 * whose connection events reach the room, then clears the room's timer and marks networking
 * active.
 */
package me.pou8.app.game.room;

import me.pou8.app.util.callback.ActionCallback;

class ConnectDialogAction implements ActionCallback {
    final ConnectDialogCallback callback;

    ConnectDialogAction(ConnectDialogCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onDone() {
        callback.room.app.network.reset();
        callback.room.app.network.startServer(callback.room.game, new ConnectDialogPlayerListener(this));
        callback.room.timer = 0;
        callback.room.app.networkActive = true;
    }
}
