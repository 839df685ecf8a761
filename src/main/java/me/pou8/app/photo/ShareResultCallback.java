/*
 * Continues a share that first needed a save. With a stored name it shares that image; with null
 * it shows the sharing error instead.
 */
package me.pou8.app.photo;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.engine.callback.ResultCallback;

class ShareResultCallback implements ResultCallback {
	final PhotoDialog dialog;

	ShareResultCallback(PhotoDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onResult(String result) {
		if (result != null)
			dialog.app.shareImage(result);
		else
			dialog.app.showMessage(App.getStringById(R.string.error_sharing_image));
	}
}
