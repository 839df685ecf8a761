/*
 * On its own thread, looks up a cached "snapshots" bitmap by the file's name. If there is none, it
 * composes one at the item's size with SnapshotDrawer and saves it to that cache, then sets it on
 * the item.
 */
package me.pou8.app.photo;

import android.graphics.Bitmap;

import me.pou8.app.App;
import me.pou8.app.engine.Assets;

/**
 * Thread to load or render the photo thumbnail in the background.
 */
class SnapshotThread extends Thread {
	final PhotoListItem item;
	
	SnapshotThread(PhotoListItem item) {
		this.item = item;
	}

	@Override
	public void run() {
		String name = Assets.getFileName(item.fileName);
		Bitmap bitmap = App.loadCachedBitmap("snapshots", name);
		if (bitmap == null) {
			bitmap = Assets.compose((int) item.width, (int) item.height, new SnapshotDrawer(this));
			// Saving before setting the image lets later shows of this tile find it in the cache.
			App.saveBitmap(bitmap, "snapshots", name);
		}
		item.setImage(bitmap);
	}
}
