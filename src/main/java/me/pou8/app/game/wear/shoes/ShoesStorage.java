/*
 * A WearSession for the shoes family; it hands items, groupId, showRemove and product straight to
 * WearSession and adds nothing else.
 */
package me.pou8.app.game.wear.shoes;

import me.pou8.app.character.model.Product;
import me.pou8.app.game.customize.WearSession;
import me.pou8.app.game.customize.WornItems;

/**
 * The shoes shop at work on the pet's store of them (GameState.shoesItems).
 */
public class ShoesStorage extends WearSession {

	public ShoesStorage(WornItems items, int groupId, boolean showRemove, Product product) {
		super(items, groupId, showRemove, product);
	}
}
