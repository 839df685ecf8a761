/*
 * A WearSession for the shirts family; it hands items, groupId, showRemove and product straight to
 * WearSession and adds nothing else.
 */
package me.pou8.app.game.wear.shirt;

import me.pou8.app.character.model.Product;
import me.pou8.app.game.customize.WearSession;
import me.pou8.app.game.customize.WornItems;

/**
 * The shirts shop at work on the pet's store of them (GameState.shirtItems).
 */
public class ShirtStorage extends WearSession {

	public ShirtStorage(WornItems items, int groupId, boolean showRemove, Product product) {
		super(items, groupId, showRemove, product);
	}
}
