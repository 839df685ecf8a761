package me.pou8.app;

import android.view.View;
import android.widget.EditText;

import me.pou8.app.engine.Assets;

class InputConfirmListener implements View.OnClickListener {

	private final EditText input;
	final App app;

	InputConfirmListener(App app, EditText input) {
		this.app = app;
		this.input = input;

	}

	@Override
	public void onClick(View view) {
		// Empty text keeps dialog 2 open, and emailCallback is called once and then nulled.
		String str = Assets.clean(input.getText().toString());
		if (!str.equals("")) {
			app.removeDialog(2);
			app.emailCallback.onText(str);
			app.emailCallback = null;
		}
	}
}
