/*
 * Click handler that only closes dialog 2 through App.removeDialog.
 */
package me.pou8.app;

import android.view.View;

class CancelDialog2Listener implements View.OnClickListener {

	final App app;

	CancelDialog2Listener(App app) {
		this.app = app;
	}

	@Override
	public void onClick(View view) {
		app.removeDialog(2);
	}
}
