/*
 * Lays out an icon and a label once, in the constructor, centring them together across the row,
 * and draws them over the row that Dialog3 draws.
 */
package me.pou8.app.engine.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.ui.menu.Dialog3;

/**
 * A wide labelled button row: the label centred, an icon before it when there is one.
 */
public class Button2 extends Dialog3 {

	public TextLabel titleLabel;
	private final Sprite icon;

	/**
	 * The icon may be null; framed draws the row's plate.
	 */
	public Button2(Scene scene, int width, int height, String label, Bitmap icon, boolean framed) {
		super(scene, width, height);
		this.framed = framed;
		color = 0xFF4CAF50;
		this.icon = new Sprite(icon);
		fit(this.icon, 0, this.height * 0.7f);
		float iconWidth = this.icon.width > 0 ? this.icon.width + 10 * scale : 0;
		titleLabel = label(label, 0, this.width - iconWidth - 20 * scale);
		// Centres icon and label as one group. Width 400, an icon 50 wide (iconWidth 60 at scale
		// 1) and a label 200 wide give start (400 - 60 - 200) / 2 = 70, so the icon sits at 70 and
		// the label at 130.
		float start = (this.width - iconWidth - titleLabel.getWidth()) / 2;
		this.icon.setPosition(start, this.icon.y);
		titleLabel.setPosition(start + iconWidth, titleLabel.y);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		icon.draw(canvas);
		titleLabel.draw(canvas);
	}
}
