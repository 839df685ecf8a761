package me.pou8.app.game.customize.beard;

import me.pou8.app.audio.Sfx;
import me.pou8.app.character.model.Product;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.RemoveButton;

public class BeardsRemoveButton extends RemoveButton {

	private Product product;
	
	public BeardsRemoveButton(Scene scene, Product product) {
		super(scene, 110);
		this.product = product;
	}
	
	@Override
	public void onClick(float x, float y) {
		app.soundPlayer.play(Sfx.CLICK);
		
		// Clears both the saved choice and the drawn beard, then refreshes the view.
		state.beardItems.item = null;
		product.setBeard(null);
		
		view.refresh();
	}
}
