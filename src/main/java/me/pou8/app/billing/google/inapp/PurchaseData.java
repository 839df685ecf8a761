/*
 * Holds the product id it was given; getSku returns it unchanged.
 */
package me.pou8.app.billing.google.inapp;

/**
 * A paid purchase: the product id it was for.
 */
public class PurchaseData {

	private final String sku;

	public PurchaseData(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
