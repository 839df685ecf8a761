package me.pou8.app.engine.widget;

import me.pou8.app.ui.menu.Dialog3;

/**
 * A coloured tile of a scene's grid; subclasses draw their content on it.
 */
public class Tile extends Dialog3 {

	/**
	 * framed draws the tile in the fill colour.
	 */
	public Tile(Scene scene, int width, int height, int fillColor, boolean framed) {
		super(scene, width, height);
		color = fillColor;
		this.framed = framed;
	}
}
