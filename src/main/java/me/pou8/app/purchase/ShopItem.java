/*
 * Base class for items that can be bought. It holds the Game that prices the item, the Item
 * inventory that is told of every change, optional sub-items, and owned and locked flags.
 * tryAcquire() pays the unlock price while the player is below the item's level requirement.
 * tryBuy() works only once the player is not, and buys the item for coins, for free or with real
 * money. Both open a CoinPromptDialog when coins are short. Subclasses keep the quantity through
 * applyGain, applyBonus and applyLoss, and persist it with toJson and load.
 */
package me.pou8.app.purchase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.callback.CompletionCallback;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.growth.GameState;

import org.json.JSONObject;

public abstract class ShopItem implements Serializable {
    public Game game;
    public Item inventory;
    /**
     * Built by createItems() and null by default; every loop over it checks for null first.
     */
    protected ArrayList subItems;
    /**
     * A flag stored apart from isOwned(), which subclasses may base on counts instead.
     */
    public boolean owned;
    /**
     * Once set, isAvailable() returns false, so tryAcquire does nothing and tryBuy goes ahead.
     */
    public boolean locked;

    public abstract void applyBonus();

    public abstract void applyGain();

    public abstract void applyLoss();

    public abstract JSONObject toJson();

    public ShopItem(Game game, Item inventory) {
        this.game = game;
        this.inventory = inventory;
        // createItems() runs from this constructor, so an override sees its own subclass's fields
        // before they are initialised.
        this.subItems = createItems();
    }

    public abstract boolean isOwned();

    public abstract boolean hasGained();

    public abstract boolean hasBonus();

    protected ArrayList createItems() {
        return null;
    }

    public int getOwnerId() {
        return this.game.getItemId();
    }

    public int getPrice() {
        return this.game.getPrice(this);
    }

    public int getLimit() {
        return this.game.getRequiredLevel(this);
    }

    // True while the item is neither owned nor locked and the player's level is still below the required one.
    public boolean isAvailable(GameState me) {
        return (!this.owned && !this.locked) && me.getLevel() < this.game.getRequiredLevel(this);
    }

    public void lock(GameState me, AppView view) {
        // The inventory is notified, but nothing is saved here, unlike complete() and applyUse().
        this.locked = true;
        this.inventory.onChanged(this);
    }

    /**
     * A reward: the item becomes the pet's, with no coins spent, and its level lock is lifted.
     */
    public void unlock(GameState me, AppView view) {
        // Setting owned makes isAvailable() false from now on, and applyBonus raises the count.
        this.owned = true;
        applyBonus();
        this.inventory.onChanged(this);
    }

    public final void tryAcquire(App app, GameState me, AppView view, Dialog2 parent, CompletionCallback callback) {
        // Only an item below its level requirement can be unlocked; otherwise nothing happens and
        // the callback never runs.
        if (isAvailable(me)) {
            int price = MenuItem.getUnlockPrice();
            int coins = me.coinStore.getBalance();
            // Example: an unlock price of 50 with a balance of 80 spends 50; with a balance of 30,
            // the prompt asks for the 20 that is missing.
            if (coins >= price) {
                me.coinStore.spent.add(price);
                if (view != null) {
                    view.updateCoins();
                }
                // Coins are charged before complete() saves, and the callback runs last, after the
                // unlock sound.
                complete(app, me, view);
                app.soundPlayer.play(Sfx.UNLOCK);
                callback.onComplete();
            } else if (view != null) {
                // With no view, a short balance does nothing at all; the prompt's callback shows
                // parent again once coins are bought.
                view.showDialog(new CoinPromptDialog(app, me, view, parent, price - coins, true, new ItemDialogCloseCallback(this, view, parent)));
            }
        }
    }

    public final void tryBuy(App app, GameState me, AppView view, Dialog2 parent, CompletionCallback callback) {
        // Buying is possible only once the item's level requirement is met or it is owned or
        // locked; otherwise the call does nothing.
        if (!isAvailable(me)) {
            int price = this.game.getPrice(this);
            // A single-purchase item the player already owns completes without any charge.
            if (this.game.isSingle() && isOwned()) {
                callback.onComplete();
            } else if (price == 0) {
                applyUse(app, me, view, true);
                callback.onComplete();
            } else if (price > 0) {
                // Example: a price of 120 with a balance of 100 opens the prompt for 20 more
                // coins, and the callback does not run.
                if (me.coinStore.getBalance() >= price) {
                    me.coinStore.spent.add(price);
                    if (view != null) {
                        view.updateCoins();
                    }
                    App.blockFor(1500L);
                    app.soundPlayer.play(Sfx.PURCHASE);
                    applyUse(app, me, view, true);
                    callback.onComplete();
                } else if (view != null) {
                    view.showDialog(new CoinPromptDialog(app, me, view, parent, price - me.coinStore.getBalance(), false, new ItemDialogDismissCallback(this, view, parent)));
                }
            } else {
                // A negative coin price means the item is sold for real money.
                app.startPurchase(this.game.getStoreId(), this.game.getCashPrice(), this.game.getStoreTitle(), new PurchaseConfirmCallback(this, app, me, view, callback));
            }
        }
    }

    public void complete(App app, GameState me, AppView view) {
        // Sets the owned flag, unlike applyUse(), which changes the counters.
        this.owned = true;
        this.inventory.onChanged(this);
        app.save();
    }

    public void applyUse(App app, GameState me, AppView view, boolean remove) {
        // Every call in this document passes true, which goes through applyBonus; false would go
        // through applyGain.
        if (remove) {
            applyBonus();
        } else {
            applyGain();
        }
        this.inventory.onChanged(this);
        app.save();
    }

    public abstract void load(JSONObject json, int version, int revision);

    public void resetItems() {
        // Each sub-item is reset in place; with no sub-items this does nothing.
        if (this.subItems != null) {
            Iterator it = this.subItems.iterator();
            while (it.hasNext()) {
                ((Item) it.next()).reset();
            }
        }
    }

    /**
     * Returns the first sub-item whose catalog kind matches, or null when there are no sub-items
     * or none match.
     */
    public Item findByKind(int kind) {
        if (this.subItems != null) {
            Iterator it = this.subItems.iterator();
            while (it.hasNext()) {
                Item item = (Item) it.next();
                if (item.catalog.getKind() == kind) {
                    return item;
                }
            }
        }
        return null;
    }
}
