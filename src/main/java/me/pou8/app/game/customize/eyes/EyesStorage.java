/*
 * A session on the given store whose group id is fixed at 0 instead of the pet's own, with the
 * remove entry turned on.
 */
package me.pou8.app.game.customize.eyes;

import me.pou8.app.character.model.Product;
import me.pou8.app.game.customize.WearSession;
import me.pou8.app.game.customize.WornItems;

/**
 * The eye colours shop at work on the pet's store of them (GameState.eyesItems), for every group.
 */
public class EyesStorage extends WearSession {

	public EyesStorage(WornItems items, Product product) {
		super(items, 0, true, product);
	}
}
