package me.pou8.app.game.wear.glasses;

import me.pou8.app.character.model.Product;
import me.pou8.app.purchase.Item;

/**
 * What the family's shop works on; the family is not in the build yet.
 */
public class GlassesStorage {

	public GlassesStorage(Item items, int groupId, boolean showRemove, Product product) {
	}
}
