/*
 * Runs after the app has opened section 3 for the adult button. It uses an adult potion from
 * inventory slot 7 when one is left and refreshes the current view, which must be a RoomView.
 */
package me.pou8.app.purchase;

import me.pou8.app.util.callback.ActionCallback;
import me.pou8.app.game.potions.RoomOpenDialog;
import me.pou8.app.potion.PotionAdult;
import me.pou8.app.room.RoomView;

class RoomRedirectCallback implements ActionCallback {
    final ItemShopDialog dialog;

    RoomRedirectCallback(ItemShopDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDone() {
        PotionAdult potion = (PotionAdult) dialog.state.inventory.get(7);
        if (potion.getAmount() > 0) {
            dialog.state.inventory.use(7);
            ((RoomView) dialog.app.currentView).refresh();
            return;
        }
        // With no potion left, a RoomOpenDialog opens on the current view, without a parent
        // dialog.
        dialog.app.currentView.showDialog(new RoomOpenDialog(dialog.app, dialog.state, dialog.app.currentView, null));
    }
}
