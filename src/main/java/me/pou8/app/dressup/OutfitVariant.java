/*
 * One priced colour option of an outfit family. It names itself and picks the colour it is drawn
 * in from its code. Its growth value decides fit, price and level. The static variant helpers
 * build codes through FoodType from the parts they are given.
 */
package me.pou8.app.dressup;

import me.pou8.app.App;
import me.pou8.app.game.customize.WearItem;
import me.pou8.app.growth.GameState;
import me.pou8.app.purchase.FoodType;
import me.pou8.app.purchase.ShopItem;
import me.pou8.app.util.ItemNames;

/**
 * An outfit for sale: one colour option of its family (owner), by its code, where
 * code = base + 1000 p1 + 100000 p2 + 10000000 p3 (parts 1 and 2 colours of ItemNames, 0 unset).
 * value is the growth the pet needs to wear it: 0.5 fits a baby, 1 only an adult.
 */
public class OutfitVariant extends WearItem {

	public final String name;
	public final float value;

	public OutfitVariant(PetOutfit owner, int code, String name, float value) {
		super(owner, code);
		this.name = name;
		this.value = value;
	}

	public static int variant(int base, int p1) {
		return FoodType.makeId(base, p1, 0);
	}

	public static int variant(int base, int p1, int p2) {
		return FoodType.makeId(base, p1, p2);
	}

	public static int variant(int base, int p1, int p2, int p3) {
		// Parts 1 and 2 go in through makeId; part 3 is then set on that result by variantOf.
		return FoodType.variantOf(FoodType.makeId(base, p1, p2), p3, 7);
	}

	/** The code with part 3 set to a tint code. */
	public static int tintVariant(int base, int p1, int p2, int p3) {
		return variant(base, p1, p2, p3);
	}

	/** The code with its second colour (part 2) set. */
	public static int colorVariant(int code, int color) {
		return FoodType.variantOf(code, color, 5);
	}

	/** The code with its pattern (part 3) set. */
	public static int patternVariant(int code, int pattern) {
		return FoodType.variantOf(code, pattern, 7);
	}

	public PetOutfit getOutfit() {
		return (PetOutfit) category;
	}

	/** Its own name, else the family's name for the code. */
	@Override
	public String getName() {
		PetOutfit outfit = getOutfit();
		// The name is a string resource name, not shown text. When the variant has none of its
		// own, the family picks one from this code and its base code.
		String text = App.getStringByResName(name != null ? name : outfit.nameFor(getItemId(), outfit.getBaseCode()));
		return text.equals("") ? outfit.getName() : text;
	}

	/** The colour it is drawn in: part 1's, else its name's first colour, else one by its code. */
	@Override
	public int getColor() {
		// Reads part 1 of the code: code 5120 gives 5120 / 1000 % 100 = 5.
		int color = getItemId() / 1000 % 100;
		// Runs only while part 1 is unset. The first colour from 1 up whose short name starts the
		// name wins, since setting color ends the loop.
		for (int i = 1; i <= 20 && color == 0 && name != null; i++) {
			if (name.startsWith(ItemNames.shortName(i))) {
				color = i;
			}
		}
		// The last fallback: code 120 with no name gives 1 + 120 % 20 = 1.
		return ItemNames.getColor(color == 0 ? 1 + getItemId() % 20 : color);
	}

	@Override
	public boolean fits(GameState state) {
		return state.growth >= value;
	}

	@Override
	public int getType() {
		return OutfitCatalog.KIND;
	}

	/** 200 coins for an outfit that fits a baby, 400 for an adult's. */
	@Override
	public int getPrice(ShopItem item) {
		// The cast truncates: value 0.75 gives 300 coins, and level 15 below.
		return (int) (400 * value);
	}

	/** Level 10 for an outfit that fits a baby, 20 for an adult's. */
	@Override
	public int getRequiredLevel(ShopItem item) {
		return (int) (20 * value);
	}
}
