/*
 * Base for rows laid out by a Scene. The constructor copies the scene's app, state, view and scale
 * and converts the row's size from 480-wide units to pixels. The scene positions the row by x and
 * y and hands onClick local coordinates. Subclasses call super.draw for the rounded plate and use
 * fit and label to place a sprite and text centred on the row's height.
 */
package me.pou8.app.ui.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.growth.GameState;

/**
 * A row of a Scene: a cell of a fixed size that the scene places (x, y: its top-left corner on
 * the screen), draws translated to that corner and hands taps to in its own coordinates.
 */
public abstract class Dialog3 {

	public App app;
	public GameState state;
	public AppView view;
	/** The scene the row is in; screens opened from the row go back to it. */
	public Scene dialog;
	public float scale, width, height;
	public float x, y;
	/** The colour of the plate under the row, drawn when framed. */
	protected int color = 0xFFE8EEF4;
	protected boolean framed = true;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Width and height are in the units of a 480 pixel wide screen.
	 */
	public Dialog3(Scene dialog, float width, float height) {
		this.dialog = dialog;
		app = dialog.app;
		state = dialog.state;
		view = dialog.view;
		scale = dialog.scale;
		// For example, at scale 1.5 a 440 by 90 row becomes 660 by 135 pixels.
		this.width = width * scale;
		this.height = height * scale;
	}

	public void update(double time) {
	}

	/**
	 * A tap on the row, at x and y from its top-left corner.
	 */
	public void onClick(float x, float y) {
	}

	/**
	 * Draws the row with the canvas moved to its top-left corner.
	 */
	public void draw(Canvas canvas) {
		if (framed) {
			paint.setColor(color);
			canvas.drawRoundRect(new RectF(0, 0, width, height), 12 * scale, 12 * scale, paint);
		}
	}

	/**
	 * Scales the sprite to the height and puts it at x, centred on the row's height.
	 */
	protected void fit(Sprite sprite, float x, float size) {
		// The scale is reset first so height is the bitmap's own size, not a previous scale. A
		// zero-height sprite keeps scale 1, which avoids dividing by zero.
		sprite.setScale(1, 1);
		if (sprite.height > 0) {
			sprite.setScale(size / sprite.height, size / sprite.height);
		}
		// For example, a 135 pixel row with a 90 pixel sprite puts its top at 22.5.
		sprite.setPosition(x, (height - sprite.height) / 2);
	}

	/**
	 * An outlined white label whose text is centred on the row's height, starting at x.
	 */
	protected TextLabel label(String text, float x, float maxWidth) {
		TextLabel label = new TextLabel(text, 32, Color.WHITE, 6, Color.BLACK, app.typeface, maxWidth);
		// y is set 11 scaled units below the row's middle; for example, at scale 1.5 and height
		// 135 it is 84.
		label.setPosition(x, height / 2 + 11 * scale);
		return label;
	}
}
