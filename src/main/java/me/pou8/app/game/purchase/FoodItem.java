/*
 * Adds nothing to ItemState. It ties a type to the Item store that creates it, as WornItems does.
 */
package me.pou8.app.game.purchase;

import me.pou8.app.purchase.FoodType;
import me.pou8.app.purchase.Item;
import me.pou8.app.purchase.ItemState;

/**
 * A catalog item as the store holds it: its counts and flags.
 */
public class FoodItem extends ItemState {

	public FoodItem(FoodType type, Item inventory) {
		super(type, inventory);
	}
}
