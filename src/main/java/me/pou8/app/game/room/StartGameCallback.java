package me.pou8.app.game.room;

import me.pou8.app.engine.callback.BooleanCallback;

class StartGameCallback implements BooleanCallback {
    final Room room;

    StartGameCallback(Room room) {
        this.room = room;
    }
    @Override
    public void onConfirm(boolean response) {
        // On confirm, disconnects, clears networkActive and restarts the room timer. Declining
        // does nothing.
        if (response) {
            room.activity.network.disconnect();
            room.activity.networkActive = false;
            room.timer = 0;
        }
    }
}
