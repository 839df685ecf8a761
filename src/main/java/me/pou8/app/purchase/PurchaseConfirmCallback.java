/*
 * Billing callback that ShopItem.tryBuy passes to App.startPurchase for real-money items. On a
 * successful purchase it grants the item through applyUse, saves, plays the purchase sound and
 * then runs the completion callback.
 */
package me.pou8.app.purchase;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.audio.Sfx;
import me.pou8.app.billing.BillingCallback;
import me.pou8.app.engine.callback.CompletionCallback;
import me.pou8.app.growth.GameState;

class PurchaseConfirmCallback implements BillingCallback {
    private final CompletionCallback callback;
    private final App app;
    private final GameState gameState;
    final ShopItem item;
    private final AppView view;

    PurchaseConfirmCallback(ShopItem item, App app, GameState gameState, AppView view, CompletionCallback callback) {
        this.item = item;
        this.app = app;
        this.gameState = gameState;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public boolean onPurchased() {
        // A single-purchase item that is already owned is neither granted again nor completed, and
        // the method returns false.
        if (this.item.game.isSingle() && this.item.isOwned()) {
            return false;
        }
        App.blockFor(1500L);
        this.app.soundPlayer.play(Sfx.PURCHASE);
        this.item.applyUse(this.app, this.gameState, this.view, true);
        this.callback.onComplete();
        return true;
    }
}
