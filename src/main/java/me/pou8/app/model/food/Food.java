/*
 * A food whose type is the number of its kind. It is made with no category, and for any shop item
 * it costs 0 and needs level 0.
 */
package me.pou8.app.model.food;

import me.pou8.app.purchase.FoodType;
import me.pou8.app.purchase.ShopItem;

/**
 * A food the pet eats, of a kind (ItemQuery.KINDS); its id is the kind's number plus its place.
 */
public class Food extends FoodType {
	private final int kind;

	public Food(int kind, int id) {
		super(null, id);
		this.kind = kind;
	}

	@Override
	public int getType() {
		return kind;
	}

	@Override
	public int getPrice(ShopItem item) {
		return 0;
	}

	@Override
	public int getRequiredLevel(ShopItem item) {
		return 0;
	}
}
