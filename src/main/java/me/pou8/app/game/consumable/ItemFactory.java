/*
 * Tracks a held amount per potion and handles buying. buy chooses a store purchase, a coin
 * purchase or the coin shop, and both purchase paths add through onActivate, then refresh the view
 * and save. applyPotion takes one away without checking the amount, so Inventory.use checks it
 * first.
 */
package me.pou8.app.game.consumable;

import android.graphics.Bitmap;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.character.model.Product;
import me.pou8.app.coins.CoinDialog;
import me.pou8.app.engine.Assets;
import me.pou8.app.growth.GameState;

/**
 * A potion the pet can hold and drink: its id, how many are held, and what a purchase adds.
 */
public abstract class ItemFactory {

	/** The coins one potion costs when it has no store product of its own. */
	public static final int COIN_PRICE = 100;

	public final int id;
	/** How many one purchase adds. */
	private final int count;
	int amount;
	/** The real-money price and store id, for the potions sold for money. */
	public String price, sku;

	public ItemFactory(int id, int count, int stack) {
		this.id = id;
		this.count = count;
	}

	public abstract String getTitle();

	public abstract String getDescription();

	public String getName() {
		return getTitle();
	}

	/** The potion's icon. */
	public Bitmap createIcon(App app) {
		return Assets.load("potions/" + id + ".png");
	}

	public int getAmount() {
		return amount;
	}

	/**
	 * Buys one: for real money through the store when it has a store product, else for
	 * COIN_PRICE coins; when the coins fall short the coin shop opens.
	 */
	public void buy(App app, GameState state, AppView view) {
		if (sku != null) {
			// On the store path the potions are added only inside the callback, and no coins are
			// spent.
			app.startPurchase(sku, price, getName(), () -> {
				onActivate(app, state, view, true);
				view.refresh();
				app.save();
				return true;
			});
		} else if (state.coinStore.getBalance() >= COIN_PRICE) {
			state.coinStore.spent.add(COIN_PRICE);
			onActivate(app, state, view, true);
			view.refresh();
			app.save();
		} else {
			view.showDialog(new CoinDialog(app, state, view, null, null));
		}
	}

	/** A purchase (adding) or a gift gives the pet count more. */
	public void onActivate(App app, GameState state, AppView view, boolean adding) {
		// The adding flag is not checked, so a gift and a purchase both add count.
		amount += count;
	}

	/**
	 * The pet drinks one: one fewer is held. Potions call it once they have taken effect.
	 */
	public boolean applyPotion(GameState state, Product product, AppView view) {
		amount--;
		return true;
	}
}
