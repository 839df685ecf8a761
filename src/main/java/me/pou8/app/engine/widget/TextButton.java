/*
 * Draws a label centred on a rounded translucent plate and tests taps against the plate's
 * rectangle. The plate's size is fixed at construction, so a later setText does not resize it.
 * setPosition moves the label along with the plate, so it has to be called before the button is
 * drawn.
 */
package me.pou8.app.engine.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import me.pou8.app.App;

/**
 * A text on a rounded dark plate that can be pressed; x and y are the plate's top-left corner.
 */
public class TextButton {

	public float x, y, width, height;
	/** The look and the press state a screen gives the button; all are drawn alike. */
	public int style, pressState;
	private final TextLabel label;
	private final Paint plate = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** A disabled button is drawn faded; it still reports taps. */
	private boolean enabled = true;

	public TextButton(String text, int size, int color, Typeface typeface) {
		this(text, size, color, typeface, 0);
	}

	/**
	 * A width of 0 fits the plate to the text.
	 */
	public TextButton(String text, int size, int color, Typeface typeface, float width) {
		label = new TextLabel(text, size, color, 5, 0xFF000000, typeface);
		label.setAlign(Paint.Align.CENTER);
		plate.setColor(0xC0202020);
		// The margin is 0.6 of the scaled font size on each side. At size 30 and a widthScale of 1
		// it is 18, so the plate is 66 high and 36 wider than the text.
		float margin = size * App.widthScale * 0.6f;
		this.width = width > 0 ? width : label.getWidth() + 2 * margin;
		height = size * App.widthScale + 2 * margin;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		Paint.FontMetrics metrics = label.fill.getFontMetrics();
		// The label draws at its baseline. Ascent is negative and descent positive, so subtracting
		// their mean puts the text's vertical middle on the plate's middle.
		label.setPosition(x + width / 2, y + height / 2 - (metrics.ascent + metrics.descent) / 2);
	}

	public float getY() {
		return y;
	}

	public float getBottom() {
		return y + height;
	}

	public float getCenterY() {
		return y + height / 2;
	}

	public void setText(String text) {
		label.setText(text);
	}

	public void setColor(int color) {
		label.setColor(color);
	}

	public void enable() {
		enabled = true;
	}

	public void disable() {
		enabled = false;
	}

	/** One frame passes; the button does not move. */
	public void update() {
	}

	public boolean contains(float px, float py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}

	public void draw(Canvas canvas) {
		// A disabled button draws into a layer saved at alpha 0x80 of 255, which restoreToCount
		// composites back. A value of -1 means no layer was saved.
		int layer = enabled ? -1 : canvas.saveLayerAlpha(x, y, x + width, y + height, 0x80);
		canvas.drawRoundRect(new RectF(x, y, x + width, y + height), height / 4, height / 4, plate);
		label.draw(canvas);
		if (layer >= 0) {
			canvas.restoreToCount(layer);
		}
	}
}
