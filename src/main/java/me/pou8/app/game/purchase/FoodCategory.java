/*
 * Root type of catalog groups. The kind is fixed at construction: it is the family number for
 * WearCatalog's groups and the code for ShopItem nodes.
 */
package me.pou8.app.game.purchase;

import java.util.ArrayList;

/**
 * A group of a catalog: either sub-groups (getItems) or, at a leaf, the items (createItems).
 */
public abstract class FoodCategory {

	private final int kind;

	public FoodCategory(int kind) {
		this.kind = kind;
	}

	public int getKind() {
		return kind;
	}

	/** The sub-groups, or null at a leaf. */
	public abstract ArrayList getItems();

	/** New FoodTypes of the group. */
	public abstract ArrayList createItems();
}
