/*
 * Wraps the outfits store in a session with the remove entry turned on. A tap opens the top level
 * of the outfit tree, an OutfitMenu with no node, instead of the usual family menu.
 */
package me.pou8.app.game.customize.dressup;

import me.pou8.app.audio.Sfx;
import me.pou8.app.character.model.Product;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.customize.WearButton;
import me.pou8.app.game.customize.WearSession;

/**
 * The customise menu's entry of the outfits (GameState.dressUpItems): opens the outfit tree.
 */
public class DressUpButton extends WearButton {

	public DressUpButton(Scene scene, Product product) {
		super(scene, new WearSession(scene.state.dressUpItems, product.groupId, true, product));
	}

	@Override
	public void onClick(float x, float y) {
		app.soundPlayer.play(Sfx.CLICK);
		view.showDialog(new OutfitMenu(app, state, view, dialog, session, null));
	}
}
