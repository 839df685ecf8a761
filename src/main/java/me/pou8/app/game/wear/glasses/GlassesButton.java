package me.pou8.app.game.wear.glasses;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.shop.IconButton;

/**
 * The customise menu's entry of this family; the family's shop is not in the build yet.
 */
public class GlassesButton extends IconButton {

	public GlassesButton(Scene scene, GlassesStorage storage) {
		super(scene, "glasses");
	}
}
