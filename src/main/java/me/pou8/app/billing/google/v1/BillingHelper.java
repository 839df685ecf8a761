/*
 * Its state is static and shared. onPurchaseStateChanged stores the report in lastPurchase and
 * then sends empty message 0 to handler, whose code reads it from there. If handler is still null,
 * the report is stored and no message is sent. Purchase requests and confirmations pass straight
 * to MarketService.
 */
package me.pou8.app.billing.google.v1;

import android.os.Handler;

/**
 * The app's side of the store's billing service (v1): it keeps the purchase the service reported
 * last and has the app's handler check it; the app confirms each notification it has handled.
 */
public class BillingHelper {

	/**
	 * Holds only the latest report, so a second report that comes before the handler reads it
	 * replaces the first.
	 */
	public static Purchase lastPurchase;
	/** Gets a message for each purchase the service reports. */
	public static Handler handler;

	/**
	 * Called by the service when a purchase changes its state.
	 */
	public static void onPurchaseStateChanged(Purchase purchase) {
		lastPurchase = purchase;
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Asks the service for a purchase of the product; its answer comes through onPurchaseStateChanged.
	 */
	public static void requestPurchase(String productId) {
		MarketService.requestPurchase(productId);
	}

	public static void confirmNotifications(String[] notificationIds) {
		MarketService.confirm(notificationIds);
	}

	/**
	 * A purchase as the service reports it, with the id of its notification.
	 */
	public static class Purchase {

		public final String productId, notificationId;
		private final boolean purchased;

		public Purchase(String productId, String notificationId, boolean purchased) {
			this.productId = productId;
			this.notificationId = notificationId;
			this.purchased = purchased;
		}

		public boolean isPurchased() {
			return purchased;
		}
	}
}
