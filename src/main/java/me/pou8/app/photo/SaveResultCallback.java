/*
 * Reports a save to the user. A non-null result means the photo was stored; null shows the save
 * error message.
 */
package me.pou8.app.photo;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.engine.callback.ResultCallback;

class SaveResultCallback implements ResultCallback {
	final PhotoDialog dialog;
	
	SaveResultCallback(PhotoDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onResult(String result) {
		dialog.app.showMessage(App.getStringById(result != null ? R.string.saved_in_photos : R.string.error_saving_image));
	}
}
