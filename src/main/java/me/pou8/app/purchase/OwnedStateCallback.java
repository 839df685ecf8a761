/*
 * Completion callback for ItemShopDialog's tryBuy. It passes the ownership flag captured before
 * buying to finishPurchase, which closes the dialog and records the purchase when that flag is
 * false.
 */
package me.pou8.app.purchase;

import me.pou8.app.engine.callback.CompletionCallback;

class OwnedStateCallback implements CompletionCallback {
    private final boolean owned;
    final ItemShopDialog dialog;

    OwnedStateCallback(ItemShopDialog dialog, boolean owned) {
        this.dialog = dialog;
        this.owned = owned;
    }

    @Override
    public void onComplete() {
        this.dialog.finishPurchase(this.owned);
    }
}
