package me.pou8.app.game.customize.accessory;

import me.pou8.app.character.model.Product;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.shop.IconButton;

/**
 * The customise menu's entry of this family; the family's shop is not in the build yet.
 */
public class AccessoryButton extends IconButton {

	public AccessoryButton(Scene scene, Product product) {
		super(scene, "accessory");
	}
}
