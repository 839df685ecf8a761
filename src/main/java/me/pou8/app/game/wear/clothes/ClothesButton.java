package me.pou8.app.game.wear.clothes;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.shop.IconButton;

/**
 * The customise menu's entry of this family; the family's shop is not in the build yet.
 */
public class ClothesButton extends IconButton {

	public ClothesButton(Scene scene, ClothesStorage storage) {
		super(scene, "clothes");
	}
}
