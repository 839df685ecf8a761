/*
 * The store's library calls onPurchaseResponse. The answer is put in the static response and empty
 * message 0 goes to the handler given at construction, whose code reads it there. Only the latest
 * answer is held.
 */
package me.pou8.app.billing.amazon;

import android.os.Handler;

import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;

/**
 * The app's observer of the app store's purchasing: it keeps the store's last answer, which the
 * app's handler then checks.
 */
public class PurchaseHolder implements PurchasingManager.PurchasingObserver {

	public static PurchaseResponse response;
	private final Handler handler;

	public PurchaseHolder(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
		response = purchaseResponse;
		handler.sendEmptyMessage(0);
	}
}
