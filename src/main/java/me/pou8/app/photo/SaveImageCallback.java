/*
 * Finishes a save started by the photo dialog. A non-null result is the stored name: the button
 * becomes a red delete button and the photo is marked saved. A null result restores the save
 * label.
 */
package me.pou8.app.photo;

import android.graphics.Color;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.engine.callback.ResultCallback;

class SaveImageCallback implements ResultCallback {
	private final ResultCallback callback;
	
	final PhotoDialog dialog;
	
	SaveImageCallback(PhotoDialog dialog, ResultCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}
	
	@Override
	public void onResult(final String result) {
		if (result != null) {
			dialog.saveButton.setText(App.getStringById(R.string.delete));
			dialog.saveButton.setColor(Color.RED);
			// Later delete and share calls use this returned name.
			dialog.name = result;
			dialog.saved = true;
		} else {
			dialog.saveButton.setText(App.getStringById(R.string.save));
		}
		// The wrapped callback runs before the button is re-enabled and busy is cleared.
		callback.onResult(result);
		dialog.saveButton.enable();
		dialog.busy = false;
	}
}
