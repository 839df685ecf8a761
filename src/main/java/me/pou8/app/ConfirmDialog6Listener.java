package me.pou8.app;

import android.content.DialogInterface;

class ConfirmDialog6Listener implements DialogInterface.OnClickListener {

	final App app;

	ConfirmDialog6Listener(App app) {
		this.app = app;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		app.removeDialog(6);
		// choiceCallback must be set before dialog 6 closes. It gets true once and is then cleared.
		app.choiceCallback.onResult(true);
		app.choiceCallback = null;
	}

}
