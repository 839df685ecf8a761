package me.pou8.app.game.wear.socks;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.shop.IconButton;

/**
 * The customise menu's entry of this family; the family's shop is not in the build yet.
 */
public class SocksButton extends IconButton {

	public SocksButton(Scene scene, SocksStorage storage) {
		super(scene, "socks");
	}
}
