/*
 * Makes one bitmap decode on the main thread as the test application starts, before any worker
 * thread decodes.
 */
package me.pou8.app;

import android.app.Application;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

/**
 * The application of the tests and the start command (robolectric.properties), a workaround on
 * the host's side: Robolectric's native graphics sets up the class references of its JNI helpers
 * once, at their first use, with a JNIEnv that is not a worker thread's (-Xcheck:jni: "Using
 * JNIEnv in the wrong thread"), so a first use on a worker (a photo decoded from its file by
 * SnapshotThread) can abort the JVM ("Class not found: java/nio/FloatBuffer"). Decoding a file
 * here, on the main thread that loaded it, makes that first use.
 */
public class HostApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			// The temp file is empty, so the decode gives no bitmap and its result is ignored. An
			// IOException is rethrown unchecked, so the run stops at startup.
			File file = File.createTempFile("host", ".png");
			BitmapFactory.decodeFile(file.getPath());
			file.delete();
		} catch (IOException exception) {
			throw new RuntimeException(exception);
		}
	}
}
