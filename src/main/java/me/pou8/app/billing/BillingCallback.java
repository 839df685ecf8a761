/*
 * PurchaseDoneListener calls onPurchased from its onDone.
 */
package me.pou8.app.billing;

/**
 * Called on the UI thread when the store reports the pending real-money purchase as paid;
 * returns whether the purchase was granted.
 */
public interface BillingCallback {
	public boolean onPurchased();
}
