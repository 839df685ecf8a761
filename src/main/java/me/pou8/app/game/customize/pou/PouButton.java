package me.pou8.app.game.customize.pou;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.shop.IconButton;

/**
 * The customise menu's entry of this family; the family's shop is not in the build yet.
 */
public class PouButton extends IconButton {

	public PouButton(Scene scene, PouStorage storage) {
		super(scene, "pou_body");
	}
}
