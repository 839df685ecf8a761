/*
 * A WearSession for the hair family; it hands items, groupId, showRemove and product straight to
 * WearSession and adds nothing else.
 */
package me.pou8.app.game.wear.hair;

import me.pou8.app.character.model.Product;
import me.pou8.app.game.customize.WearSession;
import me.pou8.app.game.customize.WornItems;

/**
 * The hair shop at work on the pet's store of them (GameState.hairItems).
 */
public class HairStorage extends WearSession {

	public HairStorage(WornItems items, int groupId, boolean showRemove, Product product) {
		super(items, groupId, showRemove, product);
	}
}
