/*
 * Click handler that only closes dialog 4 through App.removeDialog.
 */
package me.pou8.app;

import android.view.View;

class CancelDialog4Listener implements View.OnClickListener {

	final App app;

	CancelDialog4Listener(App app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		app.removeDialog(4);
	}
}
