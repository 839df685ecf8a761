package com.amazon.inapp.purchasing;

/**
 * Stand-in of the app store purchasing SDK: the store is not rebuilt. It holds the purchase
 * requested last and answers the registered observer that it failed, unless a test's own call to
 * pay makes it answer that purchase as paid.
 */
public class PurchasingManager {

	/** Gets the store's answers. */
	public interface PurchasingObserver {
		public void onPurchaseResponse(PurchaseResponse response);
	}

	private static PurchasingObserver observer;
	private static String held;

	public static void registerObserver(PurchasingObserver purchasingObserver) {
		observer = purchasingObserver;
	}

	/**
	 * Answers at once, within this call and always as failed; the real SDK returns a request id
	 * and answers later.
	 */
	public static void initiatePurchaseRequest(String sku) {
		held = sku;
		observer.onPurchaseResponse(new PurchaseResponse(null, PurchaseResponse.PurchaseRequestStatus.FAILED));
	}

	/** For tests: the store answers the purchase it holds as paid. */
	public static void pay() {
		observer.onPurchaseResponse(new PurchaseResponse(new PurchaseResponse.Receipt(held),
				PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL));
	}
}
