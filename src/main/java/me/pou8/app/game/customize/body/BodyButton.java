/*
 * Opens the body colours through the shared WearButton, using a session on the state's body colour
 * store, the pet's group and the remove entry turned on.
 */
package me.pou8.app.game.customize.body;

import me.pou8.app.character.model.Product;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.customize.WearButton;
import me.pou8.app.game.customize.WearSession;

/**
 * The customise menu's body colours (GameState.bodyColors): a colour recolours the pet.
 */
public class BodyButton extends WearButton {

	public BodyButton(Scene scene, Product product) {
		super(scene, new WearSession(scene.state.bodyColors, product.groupId, true, product));
	}
}
