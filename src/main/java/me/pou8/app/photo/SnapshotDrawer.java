/*
 * Draws a tile thumbnail onto the canvas it is given. It loads the item's full photo on every
 * call, scales it to half size and centers it within the item's width and height.
 */
package me.pou8.app.photo;

import android.graphics.Canvas;

import me.pou8.app.engine.draw.CanvasCallback;
import me.pou8.app.engine.graphics.Sprite;

class SnapshotDrawer implements CanvasCallback {
	final SnapshotThread loader;
	
	SnapshotDrawer(SnapshotThread loader) {
		this.loader = loader;
	}
	
	@Override
	public void draw(Canvas g) {
		Sprite snapshotSprite = new Sprite(loader.item.app.loadPhoto(loader.item.fileName)).scalable();
    	snapshotSprite.setScale(0.5f, 0.5f);
    	snapshotSprite.setCenter(loader.item.width / 2, loader.item.height / 2);
    	snapshotSprite.draw(g);
	}
}
