package me.pou8.app;

/**
 * IntCallback that ignores its value and reopens the recovery dialog through App.instance. It uses
 * the mode, callback and email stored on the parent's App.
 */
class PurchaseCallback implements IntCallback {

	final ConfirmPurchaseListener parent;

	PurchaseCallback(ConfirmPurchaseListener parent) {
		this.parent = parent;
	}

	@Override
	public void onValue(int result) {
		App.instance.showRecoveryDialog(parent.app.passwordDialogMode, parent.app.passwordCallback,
										parent.app.passwordEmail, true, false);
	}
}
