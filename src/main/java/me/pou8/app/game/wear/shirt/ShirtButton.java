package me.pou8.app.game.wear.shirt;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.shop.IconButton;

/**
 * The customise menu's entry of this family; the family's shop is not in the build yet.
 */
public class ShirtButton extends IconButton {

	public ShirtButton(Scene scene, ShirtStorage storage) {
		super(scene, "shirt");
	}
}
