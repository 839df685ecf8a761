/*
 * On a yes answer, disconnects the network, marks networking inactive and resets the room's timer;
 * a no changes nothing.
 */
package me.pou8.app.game.room;

import me.pou8.app.engine.callback.BooleanCallback;

class StartGameCallback implements BooleanCallback {
    final Room room;

    StartGameCallback(Room room) {
        this.room = room;
    }
    @Override
    public void onResult(boolean response) {
        if (response) {
            room.app.network.disconnect();
            room.app.networkActive = false;
            room.timer = 0;
        }
    }
}
