/*
 * Lays out wrapped text once, in the constructor, as two StaticLayouts of the same text and width:
 * a filled one, and an outlined one only when the stroke width is positive. draw paints the
 * outline first, so the fill covers it, both offset to the stored corner.
 */
package me.pou8.app.engine.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import me.pou8.app.App;

/**
 * Outlined text wrapped to a width; x and y are its top-left corner.
 */
public class TextBlock {

	public float x, y;
	private final StaticLayout fill, stroke;

	/**
	 * Size and stroke width are in the units of a 480 pixel wide screen; width is in screen pixels.
	 */
	public TextBlock(String text, float width, Layout.Alignment alignment, int size, int color, float strokeWidth,
			int strokeColor, Typeface typeface) {
		this(text, width, alignment, size, color, strokeWidth, strokeColor, typeface, Float.MAX_VALUE);
	}

	/**
	 * The text is made smaller, down to a quarter of its size, until it is no higher than maxHeight.
	 */
	public TextBlock(String text, float width, Layout.Alignment alignment, int size, int color, float strokeWidth,
			int strokeColor, Typeface typeface, float maxHeight) {
		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(typeface);
		paint.setColor(color);
		StaticLayout layout;
		float textSize = size * App.widthScale;
		// Each pass builds a layout at the current size and then cuts the size by a tenth, so the
		// last layout built is the one kept. The loop stops once the text fits maxHeight or the
		// next size would be a quarter of the start or less. With the default Float.MAX_VALUE it
		// runs once.
		do {
			paint.setTextSize(textSize);
			layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, (int) width))
					.setAlignment(alignment).build();
			textSize *= 0.9f;
		} while (layout.getHeight() > maxHeight && textSize > size * App.widthScale / 4);
		fill = layout;
		// The outline copies the fill paint after the loop, so it takes the final, possibly shrunk
		// size, and its lines break where the fill's do.
		TextPaint outline = new TextPaint(paint);
		outline.setColor(strokeColor);
		outline.setStyle(Paint.Style.STROKE);
		outline.setStrokeJoin(Paint.Join.ROUND);
		outline.setStrokeWidth(strokeWidth * App.widthScale);
		stroke = strokeWidth > 0 ? StaticLayout.Builder.obtain(text, 0, text.length(), outline,
				Math.max(1, (int) width)).setAlignment(alignment).build() : null;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getHeight() {
		return fill.getHeight();
	}

	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(x, y);
		if (stroke != null) {
			stroke.draw(canvas);
		}
		fill.draw(canvas);
		canvas.restore();
	}
}
