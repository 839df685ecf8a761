/*
 * Handles a yes/no dialog answer: only a yes enables the network, passing a ConnectDialogAction to
 * run once enabling is done; a no does nothing.
 */
package me.pou8.app.game.room;

import me.pou8.app.engine.callback.BooleanCallback;

class ConnectDialogCallback implements BooleanCallback {
    final Room room;

    ConnectDialogCallback(Room room) {
        this.room = room;
    }
    @Override
    public void onResult(boolean response) {
        if (response) {
            room.app.network.enable(new ConnectDialogAction(this));
        }
    }
}
