package me.pou8.app;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import me.pou8.app.billing.google.v1.BillingHelper;

/**
 * Handler that on any message checks BillingHelper.lastPurchase. A purchased item whose productId
 * equals App.itemSku runs App.purchaseListener once and clears itemSku. It then confirms that
 * purchase's notification id with BillingHelper. The App is held weakly.
 */
class ReceiptHandler extends Handler {

	private final WeakReference appRef;

	ReceiptHandler(App app) {
		appRef = new WeakReference(app);
	}

	@Override
	public void handleMessage(Message msg) {
		App app = (App) appRef.get();
		if (app != null && BillingHelper.lastPurchase != null && BillingHelper.lastPurchase.productId.equals(App.itemSku)) {
			if (BillingHelper.lastPurchase.isPurchased()) {
				App.purchaseListener.onDone();
				App.itemSku = "";
				BillingHelper.confirmNotifications(new String[] {BillingHelper.lastPurchase.notificationId});
			}
		}
	}
}
