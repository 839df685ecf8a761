/*
 * A WearButton that accepts only a ShirtStorage; all its behaviour comes from WearButton.
 */
package me.pou8.app.game.wear.shirt;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.customize.WearButton;

/**
 * The customise menu's entry of the shirts.
 */
public class ShirtButton extends WearButton {

	public ShirtButton(Scene scene, ShirtStorage storage) {
		super(scene, storage);
	}
}
