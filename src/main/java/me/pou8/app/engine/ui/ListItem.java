/*
 * Draws the Dialog3 background, then a picture scaled to fit and centred. image is swapped under
 * the row's lock, so a worker thread can set it while the UI thread draws.
 */
package me.pou8.app.engine.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.ui.menu.Dialog3;

/**
 * A row with a picture fitted into it, told by its scene when it scrolls into and out of view
 * (onShow, onHide). The picture may be set from a worker thread.
 */
public abstract class ListItem extends Dialog3 {

	/** Whether the row is in the visible part of the list. */
	public boolean shown;
	private Bitmap image;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public ListItem(Scene scene, float width, float height) {
		super(scene, width, height);
	}

	public ListItem(Scene scene, int width, int height, Bitmap image, boolean framed) {
		super(scene, width, height);
		this.image = image;
		this.framed = framed;
	}

	public synchronized void setImage(Bitmap image) {
		this.image = image;
	}

	public void onShow() {
		shown = true;
	}

	public void onHide() {
		shown = false;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Bitmap bitmap;
		synchronized (this) {
			// Reads the reference under the lock and draws outside it, so setImage never waits for
			// a draw.
			bitmap = image;
		}
		if (bitmap != null) {
			// Example: a 440 by 110 row at scale 1 and a 200 by 100 picture give min(424 / 200, 94
			// / 100) = 0.94. The picture is drawn 188 by 94, centred, keeping its shape.
			float inset = 8 * scale, fit = Math.min((width - 2 * inset) / bitmap.getWidth(),
					(height - 2 * inset) / bitmap.getHeight());
			float w = bitmap.getWidth() * fit, h = bitmap.getHeight() * fit;
			canvas.drawBitmap(bitmap, null, new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2,
					(height + h) / 2), paint);
		}
	}
}
