/*
 * Opens the miscellaneous family through the shared WearButton, using a session on the state's
 * misc store, the pet's group and the remove entry turned on.
 */
package me.pou8.app.game.customize.misc;

import me.pou8.app.character.model.Product;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.customize.WearButton;
import me.pou8.app.game.customize.WearSession;

/**
 * The customise menu's entry of the miscellaneous items (GameState.miscItems).
 */
public class MiscButton extends WearButton {

	public MiscButton(Scene scene, Product product) {
		super(scene, new WearSession(scene.state.miscItems, product.groupId, true, product));
	}
}
