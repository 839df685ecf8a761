/*
 * Hands a prepared eye colours session straight to WearButton. The caller builds the storage.
 */
package me.pou8.app.game.customize.eyes;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.customize.WearButton;

/**
 * The customise menu's entry of the eye colours.
 */
public class EyesButton extends WearButton {

	public EyesButton(Scene scene, EyesStorage storage) {
		super(scene, storage);
	}
}
