/*
 * Beards icon button; a click plays the click sound and opens the beard shop with its remove
 * option enabled, for the given product.
 */
package me.pou8.app.game.customize.beard;

import me.pou8.app.audio.Sfx;
import me.pou8.app.character.model.Product;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.shop.IconButton;

public class BeardsButton extends IconButton {

	private Product product;
	
	public BeardsButton(Scene scene, Product product) {
		super(scene, "beards");
		this.product = product;
	}
	
	@Override
	public void onClick(float x, float y) {
		app.soundPlayer.play(Sfx.CLICK);
		view.showDialog(new BeardsShop(app, state, view, dialog, true, product));
	}
}
