/*
 * On a yes, asks the room to kick whichever player the slot holds when the answer arrives, which
 * is read from the slot at that moment rather than when the dialog opened.
 */
package me.pou8.app.game.room;

import me.pou8.app.engine.callback.BooleanCallback;

class RemovePlayerCallback implements BooleanCallback {
    final PlayerSlotView slot;
    private final Room room;

    RemovePlayerCallback(PlayerSlotView slot, Room room) {
        this.slot = slot;
        this.room = room;
    }
    @Override
    public void onResult(boolean response) {
        if (response) {
            room.kickPlayer(slot.player);
        }
    }
}
