package me.pou8.app.billing.google.v1;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in of the store's billing service (v1) behind BillingHelper: the store is not rebuilt.
 * It holds the purchase requested last and reports it not purchased, unless a test's own call to
 * pay makes it report that purchase as paid; it keeps each notification it reported until the app
 * confirms it.
 */
public class MarketService {

	/** The notifications reported and not yet confirmed. */
	public static final ArrayList<String> unconfirmed = new ArrayList<String>();
	private static int notifications;
	private static BillingHelper.Purchase held;

	static void requestPurchase(String productId) {
		held = new BillingHelper.Purchase(productId, "notification" + ++notifications, false);
		unconfirmed.add(held.notificationId);
		BillingHelper.onPurchaseStateChanged(held);
	}

	/** For tests: the store reports the purchase it holds as paid. */
	public static void pay() {
		BillingHelper.onPurchaseStateChanged(new BillingHelper.Purchase(held.productId, held.notificationId, true));
	}

	static void confirm(String[] notificationIds) {
		unconfirmed.removeAll(Arrays.asList(notificationIds));
	}
}
