/*
 * Opens the accessory family through the shared WearButton, using a session on the state's
 * accessory store, the pet's group and the remove entry turned on.
 */
package me.pou8.app.game.customize.accessory;

import me.pou8.app.character.model.Product;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.customize.WearButton;
import me.pou8.app.game.customize.WearSession;

/**
 * The customise menu's entry of the accessories (GameState.accessoryItems).
 */
public class AccessoryButton extends WearButton {

	public AccessoryButton(Scene scene, Product product) {
		super(scene, new WearSession(scene.state.accessoryItems, product.groupId, true, product));
	}
}
