package me.pou8.app.billing.google.v1;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in of the store's billing service (v1) behind BillingHelper: the store is not rebuilt.
 * It reports no purchase unless a test's own call to pay makes it report one as paid, and keeps
 * each notification it reported until the app confirms it.
 */
public class MarketService {

	/** The notifications reported and not yet confirmed. */
	public static final ArrayList<String> unconfirmed = new ArrayList<String>();
	private static int notifications;

	/** For tests: the store reports a paid purchase of the product. */
	public static void pay(String productId) {
		String id = "notification" + ++notifications;
		unconfirmed.add(id);
		BillingHelper.onPurchaseStateChanged(new BillingHelper.Purchase(productId, id, true));
	}

	static void confirm(String[] notificationIds) {
		unconfirmed.removeAll(Arrays.asList(notificationIds));
	}
}
