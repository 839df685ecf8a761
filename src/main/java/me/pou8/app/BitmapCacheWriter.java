/*
 * Background thread that saves a bitmap as a PNG under the app's cache folder on external storage,
 * in the given subfolder and file name. It also writes a ".ch" check file beside it. The image is
 * encoded into memory first, so no file is touched if encoding fails. Any exception ends the
 * thread silently and can leave a partial write.
 */
package me.pou8.app;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;

import me.pou8.app.engine.Assets;

class BitmapCacheWriter extends Thread {

	private final Bitmap bitmap;
	private final String folderName;
	private final String fileName;

	BitmapCacheWriter(Bitmap bitmap, String folderName, String fileName) {
		this.bitmap = bitmap;
		this.folderName = folderName;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		try {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream)) {
				File cacheFolder = new File(Environment.getExternalStorageDirectory(), "Android/data/me.pou8.app/cache/" + folderName);
				cacheFolder.mkdirs();
				File cacheFile = new File(cacheFolder, fileName);
				// createNewFile returns false when the file already exists, so the old copy is
				// deleted first. Without this, a second save of the same name would skip the
				// write.
				cacheFile.delete();
				if (cacheFile.createNewFile()) {
					try (OutputStream stream = App.instance.getContentResolver().openOutputStream(Uri.fromFile(cacheFile))) {
						stream.write(byteStream.toByteArray());
						stream.flush();
					}
					// Companion ".ch" file holds a hash of the image's size and dimensions
					File cacheCheckFile = new File(cacheFolder, fileName + ".ch");
					cacheCheckFile.delete();
					if (cacheCheckFile.createNewFile()) {
						try (OutputStream stream = App.instance.getContentResolver().openOutputStream(Uri.fromFile(cacheCheckFile))) {
							// The parts are joined as text, not added. For example, a 2048-byte
							// file of 64 by 64 pixels gives " chk_20486464".
							String chk = " chk_" + cacheFile.length() + bitmap.getWidth() + bitmap.getHeight();
							stream.write(Assets.hash(chk).getBytes());
							stream.flush();
						}
					}
				}
			}
		} catch (Exception exception) { }
	}
}
