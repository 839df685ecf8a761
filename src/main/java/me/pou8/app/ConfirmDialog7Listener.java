/*
 * Handles the confirm button of dialog 7. It closes the dialog, then calls applyItemChoice with
 * ItemCatalog's primary title and message for the App's current dialog resources.
 */
package me.pou8.app;

import android.content.DialogInterface;

import me.pou8.app.shop.ItemCatalog;

class ConfirmDialog7Listener implements DialogInterface.OnClickListener {

	final App app;

	ConfirmDialog7Listener(App app) {
		this.app = app;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		app.removeDialog(7);
		app.applyItemChoice(ItemCatalog.primaryTitle(app.dialogTitleRes), ItemCatalog.primaryMessage(app.dialogMessageRes), true);
	}
}
