/*
 * Click handler that only closes dialog 10 through App.removeDialog.
 */
package me.pou8.app;

import android.view.View;

class CancelDialog10Listener implements View.OnClickListener {

	final App app;

	CancelDialog10Listener(App app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		app.removeDialog(10);
	}
}
