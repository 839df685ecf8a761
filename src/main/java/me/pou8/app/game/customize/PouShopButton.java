/*
 * Icon button that, when clicked, plays the click sound and opens a PouShopScreen dialog built
 * from the same scene context and the product it was given.
 */
package me.pou8.app.game.customize;

import me.pou8.app.audio.Sfx;
import me.pou8.app.character.model.Product;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.shop.IconButton;

public class PouShopButton extends IconButton {

	private Product product;
	
	public PouShopButton(Scene scene, Product product) {
		super(scene, "pou");
		this.product = product;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundPlayer.play(Sfx.CLICK);
		view.showDialog(new PouShopScreen(app, state, view, dialog, product));
	}
}
