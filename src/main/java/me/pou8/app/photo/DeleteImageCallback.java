/*
 * Finishes a delete started by the photo dialog. On success the button turns back into a green
 * save button and the photo counts as unsaved. On failure the button shows delete again.
 */
package me.pou8.app.photo;

import android.graphics.Color;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.engine.callback.BooleanCallback;

class DeleteImageCallback implements BooleanCallback {
	private final BooleanCallback callback;
	
	final PhotoDialog dialog;
	
	DeleteImageCallback(PhotoDialog dialog, BooleanCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}
	
	@Override
	public void onResult(boolean success) {
		if (success) {
			dialog.saveButton.setText(App.getStringById(R.string.save));
			dialog.saveButton.setColor(Color.GREEN);
			dialog.saved = false;
		} else {
			dialog.saveButton.setText(App.getStringById(R.string.delete));
		}
		// The wrapped callback runs first. Only then is the button re-enabled and busy cleared,
		// which lets the dialog accept the next save or delete.
		callback.onResult(success);
		dialog.saveButton.enable();
		dialog.busy = false;
	}
}
