/*
 * Models one sellable store entry and the two ways it can change hands. buy picks the path: an
 * item with a productId goes to app.startPurchase with a PaidPurchase that grants it later, while
 * a coin item is paid from state.coinStore at once. Both paths end in onBuy, which raises the
 * owned and purchase counts, and then in the buyer's Callback. unlock is a separate step that
 * clears locked for a fixed coin sum and saves. When coins fall short, either path opens a coin
 * dialog over parent instead.
 */
package me.pou8.app.purchase;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.audio.Sfx;
import me.pou8.app.coins.CoinDialog;
import me.pou8.app.engine.callback.CompletionCallback;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.growth.GameState;
import me.pou8.app.util.Counter;

/**
 * An entry of an item store (shop.MenuScreen): a coin pack (kind 3), lipstick (13), mustache
 * (14), flower (24) or cloud (26). It is owned when its count is above 0 or it is free, locked
 * until the pet reaches its level or it is unlocked early, and sold for coins, or for real money
 * when it has a store product id.
 */
public class MenuItem {

	public int kind, id, category;
	/**
	 * These are Counter objects that MenuScreen reads and sets in place when saving and loading. A
	 * new item owns none and has bought none.
	 */
	public Counter ownedCount = new Counter(), coinPrice, requiredLevel, purchaseCount = new Counter();
	/**
	 * Every item starts locked. MenuScreen.getItems clears the flag once the pet's level reaches
	 * requiredLevel, and unlock clears it early.
	 */
	public boolean locked = true;
	/** The real-money price as the store shows it, and the store's product id (null: sold for coins). */
	public String priceLabel, productId;

	public MenuItem(int kind, int id, int category, int coinPrice, int requiredLevel) {
		this.kind = kind;
		this.id = id;
		this.category = category;
		this.coinPrice = new Counter(coinPrice);
		this.requiredLevel = new Counter(requiredLevel);
	}

	/**
	 * The coins that unlock a locked item before the pet reaches its level.
	 */
	public static int getUnlockPrice() {
		return 1000;
	}

	public int getCount() {
		return ownedCount.get();
	}

	/** The name the store shows for a real-money purchase. */
	public String getLabel() {
		return "";
	}

	/**
	 * Buys the item: through the store for real money when it has a product id, else for its coin
	 * price from the wallet. When the coins fall short the coin shop opens over parent. callback
	 * runs once it is bought.
	 */
	public void buy(App app, GameState state, AppView view, Dialog2 parent, Callback callback) {
		// A product id takes precedence over coinPrice, so the coin balance is not checked at all.
		// The item is granted only when the store calls PaidPurchase.onPurchased.
		if (productId != null) {
			app.startPurchase(productId, priceLabel, getLabel(), new PaidPurchase(this, app, state, view, callback));
		} else if (state.coinStore.getBalance() >= coinPrice.get()) {
			state.coinStore.spent.add(coinPrice.get());
			onBuy(app, state, view, true);
			if (view != null) {
				view.updateCoins();
			}
			callback.onBought();
		} else if (view != null) {
			view.showDialog(new CoinDialog(app, state, view, parent, null));
		}
	}

	/**
	 * Unlocks the item before the pet reaches its level, for getUnlockPrice() coins, and saves;
	 * when the coins fall short the coin prompt opens over parent and comes back to it. callback
	 * runs once the item is unlocked.
	 */
	public void unlock(App app, GameState state, AppView view, Dialog2 parent, CompletionCallback callback) {
		// The balance is read once, before spending. For example, a balance of 600 against the
		// price of 1000 opens the prompt asking for the 400 missing.
		int price = getUnlockPrice(), coins = state.coinStore.getBalance();
		if (coins >= price) {
			state.coinStore.spent.add(price);
			locked = false;
			view.updateCoins();
			app.soundPlayer.play(Sfx.UNLOCK);
			// The lock is part of the store's save, so it is saved before callback runs.
			app.save();
			callback.onComplete();
		} else {
			// The shortfall, price minus coins, goes to the prompt, and its close callback returns
			// to parent.
			view.showDialog(new CoinPromptDialog(app, state, view, parent, price - coins, true,
					new ItemDialogCloseCallback(null, view, parent)));
		}
	}

	/**
	 * The item is bought: virtual for coins, not virtual for real money.
	 */
	public void onBuy(App app, GameState state, AppView view, boolean isVirtualPurchase) {
		// Both the coin path of buy and PaidPurchase call this, so overriding it changes what
		// either purchase grants.
		ownedCount.increment();
		purchaseCount.increment();
	}
}
