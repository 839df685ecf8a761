package me.pou8.app;

import android.os.Handler;
import android.os.Message;

import com.amazon.inapp.purchasing.PurchaseResponse;

import java.lang.ref.WeakReference;

import me.pou8.app.billing.amazon.PurchaseHolder;

/**
 * Handler that runs on any message. It checks the Amazon purchase response stored in
 * PurchaseHolder. A successful response whose receipt SKU equals App.itemSku runs
 * App.purchaseListener once. The App is held weakly, and nothing happens once it is gone.
 */
class PurchaseHandler extends Handler {

	private final WeakReference appRef;

	PurchaseHandler(App app) {
		appRef = new WeakReference(app);
	}

	@Override
	public void handleMessage(Message msg) {
		App app = (App) appRef.get();
		if (app != null) {
			PurchaseResponse pr = PurchaseHolder.response;
			if (pr != null && pr.getReceipt() != null && (pr.getReceipt()).getSku().equals(App.itemSku)) {
				if (pr.getPurchaseRequestStatus() == PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL) {
					App.purchaseListener.onDone();
					// Clearing itemSku means a repeated message for the same response no longer
					// matches, so the listener doesn't run twice.
					App.itemSku = "";
				}
			}
		}
	}
}
