package me.pou8.app.game.wear.hair;

import me.pou8.app.character.model.Product;
import me.pou8.app.purchase.Item;

/**
 * What the family's shop works on; the family is not in the build yet.
 */
public class HairStorage {

	public HairStorage(Item items, int groupId, boolean showRemove, Product product) {
	}
}
