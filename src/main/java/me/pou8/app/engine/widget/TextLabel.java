/*
 * Draws one line of text, with an optional outline, at a point. setText resets the fill size from
 * the scaled base size, shrinks it when a maximum width is exceeded, and copies the result to the
 * stroke paint, so the outline always matches. bottom, the baseline plus the descent, is
 * recomputed by both setText and setPosition.
 */
package me.pou8.app.engine.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import me.pou8.app.App;

/**
 * One line of outlined text. y is the baseline; x is the left end, the middle or the right end
 * as the alignment says. Text wider than the maximum width is shrunk to fit.
 */
public class TextLabel {

	public float x, y, bottom;
	public String text;
	private final float size, maxWidth;
	protected final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG), stroke = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextLabel(String text, float size, int color, float strokeWidth, int strokeColor, Typeface typeface) {
		this(text, size, color, strokeWidth, strokeColor, typeface, 0);
	}

	/**
	 * Size and stroke width are in the units of a 480 pixel wide screen; maxWidth (0 for none) is in
	 * screen pixels.
	 */
	public TextLabel(String text, float size, int color, float strokeWidth, int strokeColor, Typeface typeface,
			float maxWidth) {
		this.size = size * App.widthScale;
		this.maxWidth = maxWidth;
		fill.setTypeface(typeface);
		fill.setColor(color);
		stroke.setTypeface(typeface);
		stroke.setColor(strokeColor);
		stroke.setStyle(Paint.Style.STROKE);
		stroke.setStrokeJoin(Paint.Join.ROUND);
		stroke.setStrokeWidth(strokeWidth * App.widthScale);
		setText(text);
	}

	public void setText(String text) {
		this.text = text;
		fill.setTextSize(size);
		if (maxWidth > 0 && fill.measureText(text) > maxWidth) {
			// Text width grows in proportion to size, so this scaling makes the line exactly
			// maxWidth wide. For example, a 400 pixel line with a maxWidth of 320 is drawn at 0.8
			// of the size.
			fill.setTextSize(size * maxWidth / fill.measureText(text));
		}
		stroke.setTextSize(fill.getTextSize());
		bottom = y + fill.descent();
	}

	public void setColor(int color) {
		fill.setColor(color);
	}

	public void setAlign(Paint.Align align) {
		fill.setTextAlign(align);
		stroke.setTextAlign(align);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		bottom = y + fill.descent();
	}

	public float getWidth() {
		return fill.measureText(text);
	}

	/**
	 * The box of the drawn text in screen pixels.
	 */
	public Rect getBounds() {
		Rect bounds = new Rect();
		fill.getTextBounds(text, 0, text.length(), bounds);
		// getTextBounds measures from the text's start at the baseline, so the anchor x is turned
		// back into the left end before the box is offset.
		float left = x - (fill.getTextAlign() == Paint.Align.CENTER ? getWidth() / 2
				: fill.getTextAlign() == Paint.Align.RIGHT ? getWidth() : 0);
		bounds.offset((int) left, (int) y);
		return bounds;
	}

	public void draw(Canvas canvas) {
		if (stroke.getStrokeWidth() > 0) {
			canvas.drawText(text, x, y, stroke);
		}
		canvas.drawText(text, x, y, fill);
	}
}
