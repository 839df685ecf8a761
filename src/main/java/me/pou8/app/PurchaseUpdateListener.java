package me.pou8.app;

import me.pou8.app.billing.google.inapp.PurchaseData;
import me.pou8.app.billing.google.inapp.PurchaseListener;
import me.pou8.app.billing.google.inapp.PurchaseResult;

/**
 * Billing listener for finished purchases. A successful purchase whose SKU equals App.itemSku runs
 * App.purchaseListener and clears itemSku, so it won't match again. It then consumes the purchase
 * through billingService with no callback.
 */
class PurchaseUpdateListener implements PurchaseListener {

	final App app;

	PurchaseUpdateListener(App app) {
		this.app = app;
	}

	@Override
	public void onPurchaseFinished(PurchaseResult result, PurchaseData data) {
		if (result.isSuccess() && data.getSku().equals(App.itemSku)) {
			App.purchaseListener.onDone();
			App.itemSku = "";
			app.billingService.consume(data, null);
        }
	}
}
