/*
 * Hands the entered text to the room's handleInput, then resets the room's timer; it returns true
 * for any input.
 */
package me.pou8.app.game.room;

import me.pou8.app.engine.callback.StringCallback;

class NameEntryCallback implements StringCallback {
    final Room room;

    NameEntryCallback(Room room) {
        this.room = room;
    }
    @Override
    public boolean onInput(String input) {
        room.handleInput(input);
        room.timer = 0;
        return true;
    }
}
