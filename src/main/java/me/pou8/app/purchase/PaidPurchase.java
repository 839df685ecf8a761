/*
 * Bridges a billing result back to a MenuItem. buy hands one of these to app.startPurchase, and
 * when the store reports payment, onPurchased grants the item through onBuy as a non-virtual
 * purchase and then runs the buyer's Callback.
 */
package me.pou8.app.purchase;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.billing.BillingCallback;
import me.pou8.app.growth.GameState;

/**
 * Grants a MenuItem bought for real money once the store reports it paid.
 */
class PaidPurchase implements BillingCallback {

	private final MenuItem item;
	private final App app;
	private final GameState state;
	private final AppView view;
	private final Callback callback;

	PaidPurchase(MenuItem item, App app, GameState state, AppView view, Callback callback) {
		this.item = item;
		this.app = app;
		this.state = state;
		this.view = view;
		this.callback = callback;
	}

	@Override
	public boolean onPurchased() {
		item.onBuy(app, state, view, false);
		callback.onBought();
		return true;
	}
}
