package me.pou8.app.game.wear.shirt;

import me.pou8.app.character.model.Product;
import me.pou8.app.purchase.Item;

/**
 * What the family's shop works on; the family is not in the build yet.
 */
public class ShirtStorage {

	public ShirtStorage(Item items, int groupId, boolean showRemove, Product product) {
	}
}
