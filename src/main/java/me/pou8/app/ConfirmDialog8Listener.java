/*
 * Handles the confirm button of dialog 8. It closes the dialog, then calls applyBoostChoice with
 * BoostCatalog's primary title and message for the App's current dialog resources.
 */
package me.pou8.app;

import android.content.DialogInterface;

import me.pou8.app.shop.BoostCatalog;

class ConfirmDialog8Listener implements DialogInterface.OnClickListener {

	final App app;

	ConfirmDialog8Listener(App app) {
		this.app = app;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		app.removeDialog(8);
		app.applyBoostChoice(BoostCatalog.primaryTitle(app.dialogTitleRes), BoostCatalog.primaryMessage(app.dialogMessageRes), true);
	}
}
