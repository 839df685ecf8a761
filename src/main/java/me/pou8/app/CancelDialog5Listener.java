/*
 * Dialog button handler that only closes dialog 5 through App.removeDialog and does nothing else.
 */
package me.pou8.app;

import android.content.DialogInterface;

class CancelDialog5Listener implements DialogInterface.OnClickListener {

	final App app;

	CancelDialog5Listener(App app) {
		this.app = app;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		app.removeDialog(5);
	}
}
