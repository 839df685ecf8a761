/*
 * Holds one bitmap with its position and scale and draws it in one of two ways. draw(Canvas)
 * places it by x, y, the anchor and a pulse; draw(Canvas, float) builds matrix from scale, pivot
 * and rotation. refresh keeps width, height and the centre values in step with the bitmap and the
 * scales, so every setter that changes those calls it.
 */
package me.pou8.app.engine.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import me.pou8.app.App;

/**
 * A bitmap placed on the screen: x and y are its top-left corner (its centre once centerAnchor is
 * called), width and height its drawn size (the bitmap's size times App.widthScale times the
 * sprite's own scale).
 */
public class Sprite {

	/**
	 * width and height are recomputed by refresh, so a value set by hand lasts only until the next
	 * refresh.
	 */
	public float x, y, width, height;
	/** Half the drawn height and width. */
	public float halfHeight, localCenterX;
	public float scaleX = 1, scaleY = 1;
	/** Screen pixels per bitmap pixel before scaleX and scaleY. */
	public float baseScale;
	/** Screen pixels per dp; the same as App.widthScale. */
	public float density;
	/**
	 * For draw(Canvas, float): the point of the unscaled sprite that x, y is offset by (anchor) and
	 * that it is scaled and turned about (pivot), and the turn in degrees.
	 */
	public float anchorX, anchorY, pivotX, pivotY, rotation;
	public final Matrix matrix = new Matrix();
	private Bitmap bitmap;
	private boolean shown = true;
	/** With animation, update makes the sprite pulse about its centre by pulse. */
	private boolean animated;
	private float pulse = 1;
	/** Whether it is anchored at its centre, whatever its bitmap. */
	private boolean centered;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public Sprite(Bitmap bitmap) {
		// Both start at App.widthScale; scalable later sets baseScale to 1 while density stays.
		baseScale = density = App.widthScale;
		setBitmap(bitmap);
	}

	/**
	 * Sets the picture; width and height follow at once (0 for none).
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		refresh();
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Takes the bitmap's pixels as screen pixels (a photo of the screen), so that only the
	 * sprite's own scale sizes it.
	 */
	public Sprite scalable() {
		// Returns this so the call can follow the constructor. width and height change at once,
		// for example halving when widthScale is 2.
		baseScale = 1;
		refresh();
		return this;
	}

	public void setCenter(float centerX, float centerY) {
		setPosition(centerX - width / 2, centerY - height / 2);
	}

	public float getCenterX() {
		return x + width / 2;
	}

	public float getCenterY() {
		return y + height / 2;
	}

	/**
	 * Anchors and pivots the sprite at the centre of its unscaled size, now and after each new
	 * bitmap.
	 */
	public void centerAnchor() {
		centered = true;
		refresh();
	}

	/** 0 (clear) to 255 (opaque). */
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		refresh();
	}

	/**
	 * Scales the sprite so that it is drawn w by h.
	 */
	public void setSize(float w, float h) {
		if (bitmap != null) {
			// A 100 pixel wide bitmap at baseScale 2 asked for 300 gives scaleX 300 / 200 = 1.5,
			// and refresh then makes width 100 * 2 * 1.5 = 300. With no bitmap nothing changes.
			setScale(w / (bitmap.getWidth() * baseScale), h / (bitmap.getHeight() * baseScale));
		}
	}

	public void enableAnimation() {
		animated = true;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}

	/**
	 * Recomputes the drawn size from the bitmap and the scales.
	 */
	public void refresh() {
		width = bitmap == null ? 0 : bitmap.getWidth() * baseScale * scaleX;
		height = bitmap == null ? 0 : bitmap.getHeight() * baseScale * scaleY;
		halfHeight = height / 2;
		localCenterX = width / 2;
		// Because centered is kept, the anchor and pivot follow every later bitmap. They are in
		// base-scaled units, not multiplied by scaleX or scaleY.
		if (centered) {
			anchorX = pivotX = bitmap == null ? 0 : bitmap.getWidth() * baseScale / 2;
			anchorY = pivotY = bitmap == null ? 0 : bitmap.getHeight() * baseScale / 2;
		}
	}

	/**
	 * Whether the point is on the sprite: inside its box or, when exact, on a pixel of the bitmap
	 * that is not transparent.
	 */
	public boolean contains(float px, float py, boolean exact) {
		if (!shown || bitmap == null || px < x || py < y || px >= x + width || py >= y + height) {
			return false;
		}
		if (!exact) {
			return true;
		}
		// Maps the point to a bitmap pixel. For x 100, width 200 and a bitmap 50 pixels wide, px
		// 150 gives (50 / 200) * 50 = 12. The box check above keeps the index below the bitmap's
		// size.
		int bx = (int) ((px - x) / width * bitmap.getWidth()), by = (int) ((py - y) / height * bitmap.getHeight());
		// The top byte of the pixel is its alpha; any nonzero alpha counts as a hit.
		return (bitmap.getPixel(bx, by) >>> 24) != 0;
	}

	/**
	 * time is in seconds.
	 */
	public void update(double time) {
		if (animated) {
			// pulse swings between 0.94 and 1.06, one cycle every 2π / 5 seconds, about 1.26.
			// Without enableAnimation it stays 1.
			pulse = 1 + 0.06f * (float) Math.sin(time * 5);
		}
	}

	public void draw(Canvas canvas) {
		if (shown && bitmap != null) {
			canvas.save();
			// The pulse scales about the drawn centre, so the sprite grows in place. With
			// centerAnchor and scaleX 1, anchorX is width / 2, so x - anchorX is the left edge.
			canvas.scale(pulse, pulse, x - anchorX * scaleX + width / 2, y - anchorY * scaleY + height / 2);
			// A sprite anchored at its centre (centerAnchor) is placed by its centre
			canvas.translate(x - anchorX * scaleX, y - anchorY * scaleY);
			// Scales from bitmap pixels to width and height, which is where baseScale, scaleX and
			// scaleY take effect. Rotation and pivot play no part in this path.
			canvas.scale(width / bitmap.getWidth(), height / bitmap.getHeight());
			canvas.drawBitmap(bitmap, 0, 0, paint);
			canvas.restore();
		}
	}

	/**
	 * Draws the sprite scaled and turned about the pivot, at x, y; tf is the time since the last
	 * update, for sprites that move on between updates.
	 */
	public void draw(Canvas canvas, float tf) {
		// Scales about the pivot, then turns about the same pivot, then moves to x, y. In this
		// order the pivot stays fixed while scaling and turning; the anchor and pulse are not
		// used.
		matrix.setScale(scaleX, scaleY, pivotX, pivotY);
		if (rotation != 0) matrix.postRotate(rotation, pivotX, pivotY);
		matrix.postTranslate(x, y);
		drawTransformed(canvas);
	}

	/**
	 * Draws the bitmap at its base scale through matrix.
	 */
	public void drawTransformed(Canvas canvas) {
		if (shown && bitmap != null) {
			canvas.save();
			canvas.concat(matrix);
			// baseScale is applied innermost, so pivot, scale and turn in matrix are in
			// base-scaled units, as refresh sets them.
			canvas.scale(baseScale, baseScale);
			canvas.drawBitmap(bitmap, 0, 0, paint);
			canvas.restore();
		}
	}
}
