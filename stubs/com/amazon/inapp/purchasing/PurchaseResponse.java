package com.amazon.inapp.purchasing;

/**
 * Stand-in of the app store purchasing SDK's answer to a purchase (see PurchasingManager).
 */
public class PurchaseResponse {

	/**
	 * Only two statuses here; the real SDK also has INVALID_SKU and ALREADY_ENTITLED.
	 */
	public enum PurchaseRequestStatus {
		SUCCESSFUL, FAILED
	}

	/** What was bought. */
	public static class Receipt {

		private final String sku;

		public Receipt(String sku) {
			this.sku = sku;
		}

		public String getSku() {
			return sku;
		}
	}

	private final Receipt receipt;
	private final PurchaseRequestStatus status;

	public PurchaseResponse(Receipt receipt, PurchaseRequestStatus status) {
		this.receipt = receipt;
		this.status = status;
	}

	public Receipt getReceipt() {
		return receipt;
	}

	public PurchaseRequestStatus getPurchaseRequestStatus() {
		return status;
	}
}
