/*
 * A WearSession for the clothes family; it hands items, groupId, showRemove and product straight
 * to WearSession and adds nothing of its own.
 */
package me.pou8.app.game.wear.clothes;

import me.pou8.app.character.model.Product;
import me.pou8.app.game.customize.WearSession;
import me.pou8.app.game.customize.WornItems;

/**
 * The clothes shop at work on the pet's store of them (GameState.clothesItems).
 */
public class ClothesStorage extends WearSession {

	public ClothesStorage(WornItems items, int groupId, boolean showRemove, Product product) {
		super(items, groupId, showRemove, product);
	}
}
