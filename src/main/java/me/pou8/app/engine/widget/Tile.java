/*
 * Sizes a Dialog3 for a scene's grid and stores the fill colour in the inherited color field; it
 * does nothing more.
 */
package me.pou8.app.engine.widget;

import me.pou8.app.ui.menu.Dialog3;

/**
 * A tile of a scene's grid in its fill colour; subclasses draw their content on it.
 */
public class Tile extends Dialog3 {

	/**
	 * The last argument is false in every grid and not used.
	 */
	public Tile(Scene scene, int width, int height, int fillColor, boolean flag) {
		super(scene, width, height);
		color = fillColor;
	}
}
