/*
 * A WearButton that accepts only a ShoesStorage; all its behaviour comes from WearButton.
 */
package me.pou8.app.game.wear.shoes;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.customize.WearButton;

/**
 * The customise menu's entry of the shoes.
 */
public class ShoesButton extends WearButton {

	public ShoesButton(Scene scene, ShoesStorage storage) {
		super(scene, storage);
	}
}
