/*
 * Shows the user a message saying whether deleting the photo worked, chosen from the success flag.
 */
package me.pou8.app.photo;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.engine.callback.BooleanCallback;

class DeleteResultCallback implements BooleanCallback {
	final PhotoDialog dialog;

	DeleteResultCallback(PhotoDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onResult(boolean success) {
		dialog.app.showMessage(App.getStringById(success ? R.string.deleted : R.string.error_deleting_image));
	}
}
