/*
 * Background thread that saves the App's settings and game state to default shared preferences.
 * When asked, and when a session exists, it also uploads the state. SaveCompleteCallback handles
 * the upload's completion and runs the given callback.
 */
package me.pou8.app;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import me.pou8.app.character.model.Product;
import me.pou8.app.util.callback.ActionCallback;

class SaveSettingsTask extends Thread {

	private final boolean online;
	private final boolean saveSnapshot;
	private final boolean retry;
	private final ActionCallback callback;
	final App app;

	SaveSettingsTask(App app, boolean online, boolean saveSnapshot, boolean retry, ActionCallback callback) {
		super();
		this.app = app;
		this.online = online;
		this.saveSnapshot = saveSnapshot;
		this.retry = retry;
		this.callback = callback;
	}

	@Override
	public void run() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.instance);
		if (sp != null) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("muteSound", app.muteSound);
			editor.putBoolean("muteMusic", app.muteMusic);
			editor.putBoolean("disableMicro", app.disableMicrophone);
			editor.putBoolean("disableNotifications", app.disableNotifications);
			editor.putInt("gameColors", app.gameColors);
			editor.putInt("lPS", app.listPageSize);
			editor.putInt("lGS", app.listGridSize);
			editor.putBoolean("hSFLD", app.hideSoundFx);
			editor.putBoolean("dA", app.dailyBonusPending);
			editor.putString("pL", app.languageCode);
			editor.putString("pLC", app.countryCode);
			editor.putBoolean("bluetoothPrefered", app.bluetoothPreferred);
			// Settings are committed on their own first, so they persist even when the state
			// serializes to an empty string and the rest is skipped.
			editor.commit();
			String stateStr = app.gameState.serialize(false);
			if (!stateStr.equals("")) {
				editor.putString("state", stateStr);
				editor.putInt("version", 4);
				editor.putInt("revision", 214);
				// The checksum covers the version, the state and the session joined as text. For
				// example, state "abc" with session "s1" hashes "4abcs1".
				editor.putString("check", app.computeChecksum(4 + stateStr + app.session.session));
				editor.putString("session", app.session.session);
				editor.putString("nickname", app.nickname);
				editor.putBoolean("uploadMyState", app.gameState.uploadMyState);
				editor.putBoolean("uploadMyThumb", app.gameState.uploadMyThumb);
				editor.commit();
				// The passed callback is reached only through this upload's SaveCompleteCallback.
				// It doesn't run for offline saves or when the session is empty.
				if (online && !app.session.session.equals("")) {
					app.session.uploadState(stateStr, Product.fromState(app.gameState).toString(),
									   saveSnapshot, retry, new SaveCompleteCallback(this, callback));
				}
			}
		}
	}
}
