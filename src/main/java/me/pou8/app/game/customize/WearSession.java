/*
 * Joins a family's store to the pet product. show puts any item, or none, on the pet by the
 * catalog's kind. restore shows the store's worn item again, which undoes a preview.
 */
package me.pou8.app.game.customize;

import me.pou8.app.character.model.Product;
import me.pou8.app.purchase.OwnedItem;
import me.pou8.app.purchase.ShopItem;

/**
 * A customise family's shop at work: the pet's store of the family, the pet it previews on, the
 * group of the pet's look (Product.groupId) and whether its menu offers the remove entry.
 */
public class WearSession extends OwnedItem {

	public final WornItems items;
	public final int groupId;
	public final boolean showRemove;

	public WearSession(WornItems items, int groupId, boolean showRemove, Product product) {
		super(product);
		this.items = items;
		this.groupId = groupId;
		this.showRemove = showRemove;
	}

	/** Shows that item on the pet; null for none. */
	public void show(ShopItem item) {
		// The catalog's kind picks which part of the pet's look the item is applied to.
		product.wear(items.catalog.getKind(), item);
	}

	/** Puts the worn item back on the pet. */
	public void restore() {
		show(items.item);
	}
}
