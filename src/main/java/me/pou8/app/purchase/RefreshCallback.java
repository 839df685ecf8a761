/*
 * Runs ItemShopDialog.refresh() once an unlock completes, so the dialog redraws the item's new
 * state.
 */
package me.pou8.app.purchase;

import me.pou8.app.engine.callback.CompletionCallback;

class RefreshCallback implements CompletionCallback {
    final ItemShopDialog dialog;

    RefreshCallback(ItemShopDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete() {
        this.dialog.refresh();
    }
}
