/*
 * Opens the carried items family through the shared WearButton, using a session on the state's
 * items store, the pet's group and the remove entry turned on.
 */
package me.pou8.app.game.customize.items;

import me.pou8.app.character.model.Product;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.customize.WearButton;
import me.pou8.app.game.customize.WearSession;

/**
 * The customise menu's entry of the items the pet carries (GameState.itemsItems).
 */
public class ItemsButton extends WearButton {

	public ItemsButton(Scene scene, Product product) {
		super(scene, new WearSession(scene.state.itemsItems, product.groupId, true, product));
	}
}
