package me.pou8.app.shop;

import android.graphics.Canvas;

import me.pou8.app.App;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.ui.menu.Dialog3;

/**
 * A menu entry chosen by a key ("garden", "hats", ...): the icon icons/key.png and the string
 * named key as its title.
 */
public class IconButton extends Dialog3 {

	public Sprite icon;
	public TextLabel title;

	public IconButton(Scene scene, String key) {
		super(scene, 440, 110);
		icon = new Sprite(Assets.load("icons/" + key + ".png"));
		fit(icon, 10 * scale, height - 20 * scale);
		title = label(App.getStringByResName(key), height + 10 * scale, width - height - 20 * scale);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		icon.draw(canvas);
		title.draw(canvas);
	}
}
