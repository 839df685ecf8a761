package com.amazon.inapp.purchasing;

/**
 * Stand-in of the app store purchasing SDK: the store is not rebuilt. It answers the registered
 * observer with no purchase unless a test's own call to pay makes it answer one as paid.
 */
public class PurchasingManager {

	/** Gets the store's answers. */
	public interface PurchasingObserver {
		public void onPurchaseResponse(PurchaseResponse response);
	}

	private static PurchasingObserver observer;

	public static void registerObserver(PurchasingObserver purchasingObserver) {
		observer = purchasingObserver;
	}

	/** For tests: the store answers a paid purchase of the product. */
	public static void pay(String sku) {
		observer.onPurchaseResponse(new PurchaseResponse(new PurchaseResponse.Receipt(sku),
				PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL));
	}
}
