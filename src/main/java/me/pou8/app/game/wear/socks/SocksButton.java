/*
 * A WearButton that accepts only a SocksStorage; all its behaviour comes from WearButton.
 */
package me.pou8.app.game.wear.socks;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.customize.WearButton;

/**
 * The customise menu's entry of the socks.
 */
public class SocksButton extends WearButton {

	public SocksButton(Scene scene, SocksStorage storage) {
		super(scene, storage);
	}
}
