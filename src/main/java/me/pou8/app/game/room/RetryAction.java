/*
 * Restarts hosting: resets the network, starts a new server for the room's game whose connection
 * events go to the room, and clears the room's timer.
 */
package me.pou8.app.game.room;

import me.pou8.app.util.callback.ActionCallback;

class RetryAction implements ActionCallback {
    final Room room;

    RetryAction(Room room) {
        this.room = room;
    }
    @Override
    public void onDone() {
        room.app.network.reset();
        room.app.network.startServer(room.game, new RetryPlayerListener(this));
        room.timer = 0;
    }
}
