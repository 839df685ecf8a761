/*
 * Keeps a family's item states in the inherited Item store, plus the one worn. The worn item is
 * written under key "a" in the store's JSON and looked up by that id on load. The shop items it
 * creates are FoodItems bound to this store.
 */
package me.pou8.app.game.customize;

import org.json.JSONObject;

import me.pou8.app.game.CatalogBase;
import me.pou8.app.game.purchase.FoodItem;
import me.pou8.app.purchase.FoodType;
import me.pou8.app.purchase.Item;
import me.pou8.app.purchase.ShopItem;

/**
 * The pet's store of a customise family: the items' states and the one worn (item, null for
 * none), saved as the items' JSON with "a" the worn id.
 */
public class WornItems<T extends ShopItem> extends Item {

	public T item;

	public WornItems(CatalogBase catalog) {
		super(catalog, null);
	}

	@Override
	protected ShopItem createShopItem(FoodType type) {
		return new FoodItem(type, this);
	}

	@Override
	public void reset() {
	}

	/** Reads toJson's text; "" or a broken text leaves the store as it is. */
	@Override
	public void load(String data, int version, int revision) {
		if (!data.equals("")) {
			try {
				JSONObject json = new JSONObject(data);
				load(json, version, revision);
				// The saved id goes through catalog.adjustId with the save's version and revision
				// before lookup. A missing "a" reads as 0 through optInt.
				item = (T) findById(catalog.adjustId(json.optInt("a"), version, revision));
			} catch (Exception exception) {
			}
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			// Nothing is written when no item is worn, so a later load reads "a" as 0.
			if (json != null && item != null) {
				json.put("a", item.getOwnerId());
			}
		} catch (Exception exception) {
		}
		return json;
	}
}
