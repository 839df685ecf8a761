/*
 * Wraps a billing callback as an action that can be posted and run later; onDone only forwards to
 * onPurchased.
 */
package me.pou8.app;

import me.pou8.app.billing.BillingCallback;
import me.pou8.app.util.callback.ActionCallback;

/**
 * App.purchaseListener: the pending purchase is paid, so its callback grants it.
 */
class PurchaseDoneListener implements ActionCallback {

	private final transient BillingCallback callback;

	PurchaseDoneListener(BillingCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onDone() {
		callback.onPurchased();
	}
}
