/*
 * Builds a menu entry from one key: the icon from icons/<key>.png and the title looked up by
 * string resource name, so each key needs both a file and a string of that name.
 */
package me.pou8.app.shop;

import me.pou8.app.App;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.screen.MenuItem;
import me.pou8.app.engine.widget.Scene;

/**
 * A menu entry chosen by a key ("garden", "hats", ...): the icon icons/key.png and the string
 * named key as its title.
 */
public class IconButton extends MenuItem {

	public IconButton(Scene scene, String key) {
		super(scene, Assets.load("icons/" + key + ".png"), App.getStringByResName(key));
	}
}
