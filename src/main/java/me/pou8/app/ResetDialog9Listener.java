/*
 * Button handler for dialog 9. It closes the dialog, then runs pendingCallback if one is set and
 * clears it, so the callback runs at most once.
 */
package me.pou8.app;

import android.content.DialogInterface;

class ResetDialog9Listener implements DialogInterface.OnClickListener {

	final App app;

	ResetDialog9Listener(App app) {
		this.app = app;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		app.removeDialog(9);
		if (app.pendingCallback != null) {
			app.pendingCallback.onDone();
			app.pendingCallback = null;
		}
	}
}
