/*
 * A session on the given looks store whose group id is fixed at 0 instead of the pet's own, with
 * the remove entry turned on.
 */
package me.pou8.app.game.customize.pou;

import me.pou8.app.character.model.Product;
import me.pou8.app.game.customize.WearSession;
import me.pou8.app.game.customize.WornItems;

/**
 * The pet's looks shop at work on the pet's store of them (GameState.pouItems), for every group.
 */
public class PouStorage extends WearSession {

	public PouStorage(WornItems items, Product product) {
		super(items, 0, true, product);
	}
}
