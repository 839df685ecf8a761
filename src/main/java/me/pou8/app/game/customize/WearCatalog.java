/*
 * Turns a family number into a catalog with one group whose items are made from the body palette
 * on demand. The family indexes KEYS for the save key, which is also the label. The single leaf
 * group creates one WearItem per palette code, with id kind * 100 + code. Every id counts as
 * available, and the catalog always offers a preview.
 */
package me.pou8.app.game.customize;

import java.util.ArrayList;

import me.pou8.app.game.CatalogBase;
import me.pou8.app.game.purchase.FoodCategory;
import me.pou8.app.util.Palettes;

/**
 * The one plain catalog of the customise families that have no item data of their own: each
 * family (kind) is one group of the body palette's colours but the pet's own, saved under the
 * family's key. The outfits' catalog builds on it with their own groups.
 */
public class WearCatalog extends CatalogBase {

	/**
	 * These numbers also index KEYS, so both lists must stay the same length and in the same
	 * order, or getKey reads the wrong key or goes out of range.
	 */
	public static final int BODY = 0, EYES = 1, ITEMS = 2, CLOTHES = 3, HAIR = 4, SHOES = 5, GLASSES = 6, SHIRT = 7,
			SOCKS = 8, MISC = 9, ACCESSORY = 10, POU = 11, OUTFITS = 12;
	private static final String[] KEYS = { "body_colors", "eyes", "items", "clothes", "hair", "shoes", "glasses", "shirt",
			"socks", "misc", "accessory", "pou", "outfits" };

	public WearCatalog(int kind) {
		super(kind);
	}

	/** A store of that family with nothing owned. */
	public static WornItems store(int kind) {
		return new WornItems(new WearCatalog(kind));
	}

	@Override
	public String getKey() {
		return KEYS[getKind()];
	}

	@Override
	public String getLabel(int version, int revision) {
		return getKey();
	}

	@Override
	public FoodCategory getCategory(int id) {
		// getItems returns null, so this group is a leaf. Its kind is the catalog's family,
		// whatever id was asked for.
		return new FoodCategory(getKind()) {
			@Override
			public ArrayList getItems() {
				return null;
			}

			@Override
			public ArrayList createItems() {
				ArrayList items = new ArrayList();
				for (int code : Palettes.codes(false, null)) {
					// Example: family EYES (1) with palette code 7 gives id 107, and
					// WearItem.getCode turns that back into 7.
					items.add(new WearItem(this, getKind() * 100 + code));
				}
				return items;
			}
		};
	}

	@Override
	public ArrayList getCategories() {
		ArrayList categories = new ArrayList();
		categories.add(getCategory(getKind()));
		return categories;
	}

	@Override
	public ArrayList getSubCategories() {
		return null;
	}

	@Override
	public boolean isAvailable(int id, int revision) {
		return true;
	}

	@Override
	public boolean hasPreview() {
		return true;
	}
}
