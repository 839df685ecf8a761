/*
 * run is the thread body: it writes or deletes the file, keeps the outcome in done, and posts the
 * task itself to the app. onDone then hands that outcome to whichever callback is set. The object
 * is both the worker and the posted action, so done is written on the worker thread and read only
 * after the post.
 */
package me.pou8.app;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import me.pou8.app.engine.callback.BooleanCallback;
import me.pou8.app.engine.callback.ResultCallback;
import me.pou8.app.util.callback.ActionCallback;

/**
 * Writes a photo as a PNG file, or deletes the file when there is no bitmap, off the UI thread;
 * then answers the callback on the UI thread: the saved path (null on failure) or whether the file
 * was deleted.
 */
class PhotoTask extends Thread implements ActionCallback {

	private final App app;
	private final File file;
	private final Bitmap bitmap;
	private final ResultCallback saveCallback;
	private final BooleanCallback deleteCallback;
	/**
	 * Stays false unless run succeeds; any exception leaves it false, so the save callback gets
	 * null.
	 */
	private boolean done;

	PhotoTask(App app, File file, Bitmap bitmap, ResultCallback saveCallback, BooleanCallback deleteCallback) {
		this.app = app;
		this.file = file;
		this.bitmap = bitmap;
		this.saveCallback = saveCallback;
		this.deleteCallback = deleteCallback;
	}

	@Override
	public void run() {
		try {
			if (bitmap != null) {
				FileOutputStream stream = new FileOutputStream(file);
				done = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				stream.close();
				// A failed compress can leave a partial file behind, so it is removed.
				if (!done) {
					file.delete();
				}
			} else {
				done = file.delete();
			}
		} catch (Exception exception) { }
		// Posted whatever happened, so a set callback is always answered.
		app.post(this);
	}

	@Override
	public void onDone() {
		if (saveCallback != null) {
			saveCallback.onResult(done ? file.getPath() : null);
		}
		if (deleteCallback != null) {
			deleteCallback.onResult(done);
		}
	}
}
