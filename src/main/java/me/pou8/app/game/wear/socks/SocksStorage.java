/*
 * A WearSession for the socks family; it hands items, groupId, showRemove and product straight to
 * WearSession and adds nothing else.
 */
package me.pou8.app.game.wear.socks;

import me.pou8.app.character.model.Product;
import me.pou8.app.game.customize.WearSession;
import me.pou8.app.game.customize.WornItems;

/**
 * The socks shop at work on the pet's store of them (GameState.socksItems).
 */
public class SocksStorage extends WearSession {

	public SocksStorage(WornItems items, int groupId, boolean showRemove, Product product) {
		super(items, groupId, showRemove, product);
	}
}
