/*
 * Completion callback for a state upload started by SaveSettingsTask. It records the upload time
 * and clears both upload flags in the game state and in shared preferences. Only after that does
 * it call the caller's own callback, if there is one.
 */
package me.pou8.app;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import me.pou8.app.util.callback.ActionCallback;

class SaveCompleteCallback implements ActionCallback {

	private final ActionCallback callback;
	final SaveSettingsTask saveTask;
	
	SaveCompleteCallback(SaveSettingsTask saveTask, ActionCallback callback) {
		this.saveTask = saveTask;
		this.callback = callback;
	}

	@Override
	public void onDone() {
		saveTask.app.lastUploadTime = System.currentTimeMillis();
		saveTask.app.gameState.uploadMyThumb = saveTask.app.gameState.uploadMyState = false;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.instance);
		if (sp != null) {
			SharedPreferences.Editor editor = sp.edit();
			// Removing the keys matches the in-memory flags just set to false. It also stores the
			// same upload time that was kept on App.
			editor.remove("uploadMyState").remove("uploadMyThumb")
				  .putLong("lastStateUploadTime", saveTask.app.lastUploadTime);
			editor.commit();
		}
		if (callback != null) {
			callback.onDone();
		}
	}
}
