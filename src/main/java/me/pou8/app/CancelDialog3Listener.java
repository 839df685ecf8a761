/*
 * Click handler that only closes dialog 3 through App.removeDialog.
 */
package me.pou8.app;

import android.view.View;

class CancelDialog3Listener implements View.OnClickListener {

	final App app;

	CancelDialog3Listener(App app) {
		this.app = app;
	}

	@Override
	public void onClick(View view) {
		app.removeDialog(3);
	}
}
