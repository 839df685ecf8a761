/*
 * A ListItem row with its own icon and caption drawn on top. The icon can be swapped from another
 * thread, so setImage and the icon's draw share the row's lock.
 */
package me.pou8.app.engine.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.ui.ListItem;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.engine.widget.TextLabel;

/**
 * A menu row: an icon at the left and a caption after it.
 */
public class MenuItem extends ListItem {

	public Sprite icon;
	public TextLabel caption;

	/**
	 * The icon may be null.
	 */
	public MenuItem(Scene scene, Bitmap icon, String text) {
		super(scene, 440, 110);
		// Must exist before setImage, which the next line calls and which uses it.
		this.icon = new Sprite(null);
		setImage(icon);
		// The caption starts past a square slot as wide as the row is high.
		caption = label(text, height + 10 * scale, width - height - 20 * scale);
	}

	public void setText(String text) {
		caption.setText(text);
	}

	/**
	 * Sets the icon, fitted to the row.
	 */
	@Override
	public synchronized void setImage(Bitmap image) {
		// This override never calls ListItem.setImage, so the picture ListItem draws stays null
		// and only the icon shows.
		icon.setBitmap(image);
		fit(icon, 10 * scale, height - 20 * scale);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		synchronized (this) {
			icon.draw(canvas);
		}
		caption.draw(canvas);
	}
}
