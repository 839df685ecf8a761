package me.pou8.app;

import android.view.View;
import android.widget.EditText;

import me.pou8.app.engine.Assets;

/**
 * Confirm handler for dialog 3's text field. Text that is non-empty after Assets.clean and passes
 * Assets.isValid closes the dialog and goes once to nicknameCallback, which is then cleared. Any
 * other text leaves the dialog open.
 */
class ValidatedConfirmListener implements View.OnClickListener {

	private final EditText input;
	final App app;

	ValidatedConfirmListener(App app, EditText input) {
		this.app = app;
		this.input = input;

	}

	@Override
	public void onClick(View v) {
		String str = Assets.clean(input.getText().toString());
		if (!str.equals("") && Assets.isValid(str)) {
			app.removeDialog(3);
			app.nicknameCallback.onText(str);
			app.nicknameCallback = null;
		}
	}
}
