/*
 * Coin-purchase callback that ShopItem.tryAcquire hands to the coin prompt when the player is
 * short of coins. Once coins are bought, it shows the stored dialog again and ignores the amount.
 */
package me.pou8.app.purchase;

import me.pou8.app.AppView;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.coins.PurchaseCallback;

class ItemDialogCloseCallback implements PurchaseCallback {
    private final Dialog2 dialog;
    final ShopItem item;
    private final AppView view;

    ItemDialogCloseCallback(ShopItem item, AppView view, Dialog2 dialog) {
        this.item = item;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onCoinsBought(int amount) {
        this.view.showDialog(this.dialog);
    }
}
