/*
 * Click handler that closes dialog 4, then asks the session to recover the password for
 * App.passwordEmail, with PurchaseCallback as the reply.
 */
package me.pou8.app;

import android.view.View;

class ConfirmPurchaseListener implements View.OnClickListener {

	final App app;

	ConfirmPurchaseListener(App app) {
		this.app = app;
	}

	@Override
	public void onClick(View view) {
		app.removeDialog(4);
		app.session.recoverPassword(app.passwordEmail, new PurchaseCallback(this));
	}
}
