package me.pou8.app.game.customize.eyes;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.shop.IconButton;

/**
 * The customise menu's entry of this family; the family's shop is not in the build yet.
 */
public class EyesButton extends IconButton {

	public EyesButton(Scene scene, EyesStorage storage) {
		super(scene, "eyes");
	}
}
