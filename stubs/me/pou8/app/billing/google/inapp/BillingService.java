package me.pou8.app.billing.google.inapp;

import java.util.ArrayList;

/**
 * Stand-in of the store's in-app billing service (v3), App.billingService: the store is not
 * rebuilt. It answers every purchase unpaid (cancelled) unless a test's own call to pay has made
 * it pay; a paid product stays owned, and cannot be bought again, until it is consumed.
 */
public class BillingService {

	private boolean paying;
	/** The products paid and not yet consumed. */
	public final ArrayList<String> owned = new ArrayList<String>();

	/** For tests: from now on the store takes the player's money. */
	public void pay() {
		paying = true;
	}

	public void purchase(String sku, PurchaseListener listener) {
		boolean paid = paying && !owned.contains(sku);
		if (paid) {
			owned.add(sku);
		}
		listener.onPurchaseFinished(new PurchaseResult(paid ? 0 : 1), paid ? new PurchaseData(sku) : null);
	}

	public void consume(PurchaseData data, PurchaseListener listener) {
		owned.remove(data.getSku());
	}
}
