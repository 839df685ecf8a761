/*
 * Keeps only the ShopItems made or changed so far, found by owner id; getShopItem makes one on
 * first request and keeps it. find looks a catalog id up through the catalog's categories, caching
 * in the two arrays a caller shares, and load uses one pair of arrays for a whole save so each
 * category is built once. toJson and load are the save and restore pair.
 */
package me.pou8.app.purchase;

import android.util.SparseArray;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.pou8.app.game.CatalogBase;
import me.pou8.app.game.purchase.FoodCategory;

/**
 * The store of one catalog's ShopItems, made on first use, saved as {"i": [item, ...]} with each
 * item's own JSON.
 */
public abstract class Item {

	public CatalogBase catalog;
	/** The ShopItem this store belongs to, or null for a store of its own. */
	public ShopItem owner;
	/**
	 * Only ShopItems made or changed so far; a catalog item never asked for has no entry here and
	 * saves nothing.
	 */
	private final ArrayList items = new ArrayList();

	public Item(CatalogBase catalog, ShopItem owner) {
		this.catalog = catalog;
		this.owner = owner;
	}

	protected abstract ShopItem createShopItem(FoodType type);

	public abstract void reset();

	/** Reads the text of toJson; "" leaves the store as it is. */
	public abstract void load(String data, int version, int revision);

	/**
	 * The ShopItem of that catalog item, made the first time it is asked for.
	 */
	public ShopItem getShopItem(FoodType type) {
		// Linear search by owner id; a miss creates the ShopItem and keeps it, so later calls
		// return the same object.
		ShopItem item = findById(type.getItemId());
		if (item == null) {
			item = createShopItem(type);
			items.add(item);
		}
		return item;
	}

	/**
	 * The ShopItem of that item id, or null when it was never made.
	 */
	public ShopItem findById(int id) {
		for (Object item : items) {
			if (((ShopItem) item).getOwnerId() == id) {
				return (ShopItem) item;
			}
		}
		return null;
	}

	/**
	 * The ShopItem of that catalog item id.
	 */
	public ShopItem get(int id) {
		return find(id, new SparseArray(), new SparseArray());
	}

	/**
	 * The ShopItem of that catalog item id; lookups that share the two arrays build each
	 * category's items once (raw: by category kind) and each ShopItem once (result: by id).
	 */
	public ShopItem find(int id, SparseArray raw, SparseArray result) {
		// A cached result skips the catalog; otherwise the category's item list is built once per
		// kind and searched for the id.
		if (result.get(id) == null) {
			FoodCategory category = catalog.getCategory(id);
			if (raw.get(category.getKind()) == null) {
				raw.put(category.getKind(), category.createItems());
			}
			for (Object type : (ArrayList) raw.get(category.getKind())) {
				if (((FoodType) type).getItemId() == id) {
					result.put(id, getShopItem((FoodType) type));
				}
			}
		}
		// Null when no item of the category has that id.
		return (ShopItem) result.get(id);
	}

	/** An item's counts or flags changed: it is kept for the next save. */
	public void onChanged(ShopItem item) {
		// Kept so toJson includes it; one already kept is not added twice.
		if (!items.contains(item)) {
			items.add(item);
		}
	}

	/** How many items are owned. */
	public int getCount() {
		int count = 0;
		for (Object item : items) {
			if (((ShopItem) item).isOwned()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * The items with something to save, or null when there is none.
	 */
	public JSONObject toJson() {
		JSONArray array = new JSONArray();
		for (Object item : items) {
			JSONObject json = ((ShopItem) item).toJson();
			// An item returning null has nothing to save and is left out.
			if (json != null) {
				array.put(json);
			}
		}
		try {
			// null rather than an empty array when no item had anything to save.
			return array.length() == 0 ? null : new JSONObject().put("i", array);
		} catch (JSONException exception) {
			return null;
		}
	}

	/**
	 * Reads what toJson wrote: each item's state, on the catalog item of its id (an old id as the
	 * catalog maps it).
	 */
	public void load(JSONObject json, int version, int revision) {
		JSONArray array = json.optJSONArray("i");
		// Shared across the loop, so each category's list and each ShopItem are built once for the
		// whole load.
		SparseArray raw = new SparseArray(), result = new SparseArray();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject data = array.optJSONObject(i);
			// A non-object entry looks up id 0; other ids go through catalog.adjustId with the
			// save's version and revision before the lookup.
			ShopItem item = find(data == null ? 0 : catalog.adjustId(data.optInt("i"), version, revision), raw, result);
			// An id with no catalog item is skipped.
			if (item != null) {
				item.load(data, version, revision);
			}
		}
	}
}
