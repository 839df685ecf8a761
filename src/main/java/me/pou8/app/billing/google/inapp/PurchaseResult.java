/*
 * Any nonzero code counts as not paid; isSuccess is the only test of it.
 */
package me.pou8.app.billing.google.inapp;

/**
 * The store's response code to a purchase: 0 when it was paid.
 */
public class PurchaseResult {

	public final int response;

	public PurchaseResult(int response) {
		this.response = response;
	}

	public boolean isSuccess() {
		return response == 0;
	}
}
