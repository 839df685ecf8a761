package me.pou8.app;

import android.content.DialogInterface;

class CancelDialog6Listener implements DialogInterface.OnClickListener {

	final App app;

	CancelDialog6Listener(App app) {
		this.app = app;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		app.removeDialog(6);
		// choiceCallback must be set before dialog 6 closes. It gets false once and is then cleared.
		app.choiceCallback.onResult(false);
		app.choiceCallback = null;
	}
}
