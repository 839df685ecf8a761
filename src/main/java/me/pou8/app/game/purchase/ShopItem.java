/*
 * Adapts a shop tree node to FoodCategory. The code is stored as the kind, getItems returns the
 * sub-items, and createItems returns the colour options, with an empty list in place of null.
 * Subclasses override the hooks.
 */
package me.pou8.app.game.purchase;

import java.util.ArrayList;

/**
 * A node of a shop tree by its code: a group whose sub-items are nodes again, or, at a leaf, whose
 * colour options are the items for sale (the catalog group of those items).
 */
public abstract class ShopItem extends FoodCategory {

	public ShopItem(int code) {
		super(code);
	}

	public int getCode() {
		return getKind();
	}

	/** The nodes under this one, or null at a leaf. */
	public ArrayList getSubItems() {
		return null;
	}

	/** The items of a leaf, or null. */
	public ArrayList getColorOptions() {
		return null;
	}

	/** Whether the node is left out of its menu. */
	public boolean isHidden() {
		return false;
	}

	@Override
	public ArrayList getItems() {
		return getSubItems();
	}

	@Override
	public ArrayList createItems() {
		ArrayList options = getColorOptions();
		// Never null, so a caller can loop over a node that has no options.
		return options == null ? new ArrayList() : options;
	}
}
