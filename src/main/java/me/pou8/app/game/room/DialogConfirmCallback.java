/*
 * Resets the app's network only when the user confirms the dialog; a negative answer leaves the
 * network as it is.
 */
package me.pou8.app.game.room;

import me.pou8.app.engine.callback.BooleanCallback;

class DialogConfirmCallback implements BooleanCallback {
    final Room room;

    DialogConfirmCallback(Room room) {
        this.room = room;
    }
    @Override
    public void onResult(boolean response) {
        if (response) {
            room.app.network.reset();
        }
    }
}
