/*
 * Reads a palette code back out of the item id and derives name, colour, price and required level
 * from it. The item's type is the owning group's kind, which is the family.
 */
package me.pou8.app.game.customize;

import me.pou8.app.App;
import me.pou8.app.game.purchase.FoodCategory;
import me.pou8.app.growth.GameState;
import me.pou8.app.purchase.FoodType;
import me.pou8.app.purchase.ShopItem;
import me.pou8.app.util.Palettes;

/**
 * An item of a plain customise family: a colour of the body palette (util.Palettes), id
 * kind * 100 + colour code; level and price rise with the code.
 */
public class WearItem extends FoodType {

	public WearItem(FoodCategory category, int id) {
		super(category, id);
	}

	/**
	 * The last two decimal digits of the id, so a code of 100 or more would read as a different
	 * code.
	 */
	public int getCode() {
		return getItemId() % 100;
	}

	public String getName() {
		return App.getStringByResName(Palettes.getName(getCode()));
	}

	public int getColor() {
		return Palettes.getColor(getCode());
	}

	/** Whether a pet of that growth can wear it. */
	public boolean fits(GameState state) {
		return true;
	}

	@Override
	public int getType() {
		return category.getKind();
	}

	@Override
	public int getPrice(ShopItem item) {
		// Example: code 0 costs 40 coins, and code 7 costs 40 + 140 = 180.
		return 40 + 20 * getCode();
	}

	@Override
	public int getRequiredLevel(ShopItem item) {
		// The required level equals the code, so code 0 needs level 0.
		return getCode();
	}
}
