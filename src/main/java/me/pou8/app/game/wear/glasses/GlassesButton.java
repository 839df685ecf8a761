/*
 * A WearButton that accepts only a GlassesStorage; all its behaviour comes from WearButton.
 */
package me.pou8.app.game.wear.glasses;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.customize.WearButton;

/**
 * The customise menu's entry of the glasses.
 */
public class GlassesButton extends WearButton {

	public GlassesButton(Scene scene, GlassesStorage storage) {
		super(scene, storage);
	}
}
