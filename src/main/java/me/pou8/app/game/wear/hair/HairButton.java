package me.pou8.app.game.wear.hair;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.shop.IconButton;

/**
 * The customise menu's entry of this family; the family's shop is not in the build yet.
 */
public class HairButton extends IconButton {

	public HairButton(Scene scene, HairStorage storage) {
		super(scene, "hair");
	}
}
