/*
 * Check result.isSuccess, true only for response 0, before using data.
 */
package me.pou8.app.billing.google.inapp;

/**
 * Gets the store's answer to a purchase: the result, and the purchase when it was paid (else
 * null).
 */
public interface PurchaseListener {
	public void onPurchaseFinished(PurchaseResult result, PurchaseData data);
}
