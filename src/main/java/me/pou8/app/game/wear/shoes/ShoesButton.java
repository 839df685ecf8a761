package me.pou8.app.game.wear.shoes;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.shop.IconButton;

/**
 * The customise menu's entry of this family; the family's shop is not in the build yet.
 */
public class ShoesButton extends IconButton {

	public ShoesButton(Scene scene, ShoesStorage storage) {
		super(scene, "shoes");
	}
}
