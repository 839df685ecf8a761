/*
 * A WearButton that accepts only a ClothesStorage; all its behaviour comes from WearButton.
 */
package me.pou8.app.game.wear.clothes;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.customize.WearButton;

/**
 * The customise menu's entry of the clothes.
 */
public class ClothesButton extends WearButton {

	public ClothesButton(Scene scene, ClothesStorage storage) {
		super(scene, storage);
	}
}
