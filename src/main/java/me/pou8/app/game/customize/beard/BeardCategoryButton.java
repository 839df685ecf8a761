/*
 * Button of size 440 by 110 labelled with a beard category's name and preview image; a click plays
 * the click sound and opens a BeardShopScreen for that category and product.
 */
package me.pou8.app.game.customize.beard;

import me.pou8.app.audio.Sfx;
import me.pou8.app.character.model.Product;
import me.pou8.app.engine.menu.Button2;
import me.pou8.app.engine.widget.Scene;

public class BeardCategoryButton extends Button2 {

	private BeardCategory category;
	private Product product;
	
	public BeardCategoryButton(Scene scene, BeardCategory category, Product product) {
		super(scene, 440, 110, category.getName(), category.getPreview(), true);
		this.category = category;
		this.product = product;
	}
	
	@Override
	public void onClick(float x, float y) {
		app.soundPlayer.play(Sfx.CLICK);
		view.showDialog(new BeardShopScreen(app, state, view, dialog, category, product));
	}
}
