/*
 * Gives the outfit menu its tree and its lookups, all by way of PetOutfit. getCategories builds
 * the top level from TOP, getCategory finds an outfit by its code, and adjustId brings older codes
 * up to date.
 */
package me.pou8.app.dressup;

import java.util.ArrayList;

import me.pou8.app.game.customize.WearCatalog;
import me.pou8.app.game.purchase.FoodCategory;

/**
 * The outfits: the tree of PetOutfit's groups and families, whose colour options (OutfitVariant)
 * are the items, each found from its code by PetOutfit.fromCode.
 */
public class OutfitCatalog extends WearCatalog {

	public static final int KIND = OUTFITS;
	/** The menu's first level: the groups, then the families in none. */
	private static final int[] TOP = { 2000, 3000, 5001, 5002, 5004, 8000, 48000, 100, 120, 515, 527, 820, 860 };

	public OutfitCatalog() {
		super(KIND);
	}

	@Override
	public FoodCategory getCategory(int id) {
		return PetOutfit.fromCode(id);
	}

	/** An outfit code of an older revision as the code is now. */
	@Override
	public int adjustId(int id, int version, int revision) {
		return PetOutfit.resolveCode(id, version, revision);
	}

	@Override
	public ArrayList getCategories() {
		ArrayList outfits = new ArrayList();
		// A new PetOutfit is made for each code on every call, in the order of TOP, so that array
		// sets the order shown.
		for (int code : TOP) {
			outfits.add(new PetOutfit(code));
		}
		return outfits;
	}
}
