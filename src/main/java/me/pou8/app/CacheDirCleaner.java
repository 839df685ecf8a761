/*
 * Background thread that removes the app's external cache folder, if it exists, through
 * App.deleteRecursively. It ignores every exception.
 */
package me.pou8.app;

import android.os.Environment;

import java.io.File;

class CacheDirCleaner extends Thread {

	final App app;

	CacheDirCleaner(App app) {
		this.app = app;
	}

	@Override
	public void run() {
		try {
			File cacheFolder = new File(Environment.getExternalStorageDirectory(), "Android/data/me.pou8.app/cache");
			if (cacheFolder.exists()) {
				app.deleteRecursively(cacheFolder);
			}
		} catch (Exception exception) { }
	}
}
