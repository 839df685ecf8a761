package me.pou8.app.dressup;

import me.pou8.app.purchase.ShopItem;

/**
 * The worn outfit, null for none, until the dress-up shop fills it.
 */
public class DressUpItems {
	public ShopItem item;
}
