/*
 * Wraps an OutfitVariant as an item of a store so the shop code can hold it.
 */
package me.pou8.app.dressup;

import me.pou8.app.game.purchase.FoodItem;
import me.pou8.app.purchase.Item;

/**
 * An outfit as the pet's store holds it; its info is the outfit for sale.
 */
public class OutfitItem extends FoodItem {

	public OutfitItem(OutfitVariant outfit, Item inventory) {
		super(outfit, inventory);
	}

	public OutfitVariant getInfo() {
		// Casts the inherited game field; it throws when that field holds anything but an
		// OutfitVariant.
		return (OutfitVariant) game;
	}
}
