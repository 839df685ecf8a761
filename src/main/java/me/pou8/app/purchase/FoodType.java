/*
 * Base of catalog items: keeps the category and a fixed id, answers the Game questions that are
 * the same for every coin item, and leaves the catalog number, price and level to subclasses.
 */
package me.pou8.app.purchase;

import me.pou8.app.game.purchase.FoodCategory;

/**
 * An item of a catalog, in its category: sold for coins, worn once owned.
 */
public abstract class FoodType implements Game {

	public FoodCategory category;
	private final int id;

	public FoodType(FoodCategory category, int id) {
		this.category = category;
		this.id = id;
	}

	/**
	 * The id of an item of that category with two colours packed in, two digits each from the
	 * thousands up.
	 */
	public static int makeId(int category, int part1, int part2) {
		// makeId(41, 2, 3) is 41 + 2000 + 300000 = 302041; category must stay below 1000 and part1
		// below 100 for the parts not to overlap.
		return category + part1 * 1000 + part2 * 100000;
	}

	/**
	 * The id with the digits from 10^position up replaced by value: variantOf(5841, 7, 7) gives
	 * 70005841.
	 */
	public static int variantOf(int id, int value, int position) {
		// position must keep value times 10 to that power within int range.
		int unit = (int) Math.pow(10, position);
		return id % unit + value * unit;
	}

	/** The number of the catalog the item belongs to. */
	public abstract int getType();

	@Override
	public int getItemId() {
		return id;
	}

	@Override
	public boolean isSingle() {
		// Always one copy per item.
		return true;
	}

	/** Empty: items sold for coins have no real-money price. */
	@Override
	public String getCashPrice() {
		return "";
	}

	@Override
	public String getStoreId() {
		return "";
	}

	@Override
	public String getStoreTitle() {
		return "";
	}
}
