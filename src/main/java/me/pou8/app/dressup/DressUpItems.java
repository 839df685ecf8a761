/*
 * Keeps the pet's outfits, using OutfitCatalog for the list and OutfitItem to hold each one.
 */
package me.pou8.app.dressup;

import me.pou8.app.game.customize.WornItems;
import me.pou8.app.purchase.FoodType;
import me.pou8.app.purchase.ShopItem;

/**
 * The pet's outfits (GameState.dressUpItems) and the one worn (item).
 */
public class DressUpItems extends WornItems<OutfitItem> {

	public DressUpItems() {
		super(new OutfitCatalog());
	}

	@Override
	protected ShopItem createShopItem(FoodType type) {
		// The cast throws if the type is not an OutfitVariant. The collection passes itself as the
		// item's inventory.
		return new OutfitItem((OutfitVariant) type, this);
	}
}
