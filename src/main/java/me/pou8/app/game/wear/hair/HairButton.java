/*
 * A WearButton that accepts only a HairStorage; all its behaviour comes from WearButton.
 */
package me.pou8.app.game.wear.hair;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.customize.WearButton;

/**
 * The customise menu's entry of the hair.
 */
public class HairButton extends WearButton {

	public HairButton(Scene scene, HairStorage storage) {
		super(scene, storage);
	}
}
