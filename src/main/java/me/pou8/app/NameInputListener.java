package me.pou8.app;

import android.view.View;
import android.widget.EditText;

import me.pou8.app.engine.Assets;

/**
 * Confirm handler for dialog 10's text field. Cleaned text, which may be empty only when
 * dialogCancellable is set, goes to dialogCallback.onInput.
 */
class NameInputListener implements View.OnClickListener {

	private final EditText input;
	final App app;

	NameInputListener(App app, EditText input) {
		this.app = app;
		this.input = input;
	}

	@Override
	public void onClick(View view) {
		String str = Assets.clean(input.getText().toString());
		if (app.dialogCancellable || !str.equals("")) {
			// The dialog closes only when onInput returns true, so the callback can reject input
			// and keep the field open.
			if (app.dialogCallback.onInput(str)) {
				app.removeDialog(10);
			}
		}
	}
}
