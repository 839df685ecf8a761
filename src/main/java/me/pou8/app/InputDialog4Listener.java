/*
 * Confirm handler for dialog 4's text field. The entry is cleaned with Assets.clean. Non-empty
 * text closes the dialog and goes once to passwordCallback, which is then set to null.
 */
package me.pou8.app;

import android.view.View;
import android.widget.EditText;

import me.pou8.app.engine.Assets;

class InputDialog4Listener implements View.OnClickListener {

	private final EditText input;
	final App app;

	InputDialog4Listener(App app, EditText input) {
		this.app = app;
		this.input = input;

	}

	@Override
	public void onClick(View view) {
		// Empty text leaves dialog 4 open and passwordCallback set.
		String str = Assets.clean(input.getText().toString());
		if (!str.equals("")) {
			app.removeDialog(4);
			app.passwordCallback.onText(str);
			app.passwordCallback = null;
		}
	}
}
