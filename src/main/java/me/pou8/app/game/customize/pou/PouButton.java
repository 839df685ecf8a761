/*
 * Hands a prepared looks session straight to WearButton. The caller builds the storage.
 */
package me.pou8.app.game.customize.pou;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.customize.WearButton;

/**
 * The customise menu's entry of the pet's looks.
 */
public class PouButton extends WearButton {

	public PouButton(Scene scene, PouStorage storage) {
		super(scene, storage);
	}
}
