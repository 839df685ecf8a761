/*
 * A WearSession for the glasses family; it hands items, groupId, showRemove and product straight
 * to WearSession and adds nothing of its own.
 */
package me.pou8.app.game.wear.glasses;

import me.pou8.app.character.model.Product;
import me.pou8.app.game.customize.WearSession;
import me.pou8.app.game.customize.WornItems;

/**
 * The glasses shop at work on the pet's store of them (GameState.glassesItems).
 */
public class GlassesStorage extends WearSession {

	public GlassesStorage(WornItems items, int groupId, boolean showRemove, Product product) {
		super(items, groupId, showRemove, product);
	}
}
