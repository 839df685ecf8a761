/*
 * Handles the alternate button of dialog 8. It closes the dialog, then calls applyBoostChoice with
 * BoostCatalog's secondary title and message for the App's current dialogTitleRes and
 * dialogMessageRes.
 */
package me.pou8.app;

import android.content.DialogInterface;

import me.pou8.app.shop.BoostCatalog;

class AltConfirmDialog8Listener implements DialogInterface.OnClickListener {

	final App app;

	AltConfirmDialog8Listener(App app) {
		this.app = app;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		app.removeDialog(8);
		app.applyBoostChoice(BoostCatalog.secondaryTitle(app.dialogTitleRes), BoostCatalog.secondaryMessage(app.dialogMessageRes), true);
	}
}
