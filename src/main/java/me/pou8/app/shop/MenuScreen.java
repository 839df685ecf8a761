/*
 * Holds a store's MenuItem list and links it to the pet's level and the save. getItems filters by
 * category and, as a side effect, unlocks the items whose level the pet has reached, so locks
 * clear only when a list is asked for. toJson wraps getItemsState under "i", and fromJson parses
 * that back through loadItems, which matches saved entries to items by id. version and revision
 * are carried to loadItems without being read here.
 */
package me.pou8.app.shop;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.pou8.app.engine.Assets;
import me.pou8.app.growth.GameState;
import me.pou8.app.purchase.MenuItem;

/**
 * A store of the pet's items (MenuItem) in the order they were added: coin packs, lipsticks,
 * mustaches, flowers or clouds. toJson saves the items' states under "i" and fromJson reads them
 * back; stores that keep more override both. The static icons mark an item's state in the lists.
 */
public class MenuScreen implements Iterable {

	public GameState state;
	/**
	 * Items keep their insertion order, which both the category lists and the save follow.
	 */
	private final ArrayList items = new ArrayList();

	public MenuScreen(GameState state) {
		this.state = state;
	}

	public void addItem(MenuItem item) {
		items.add(item);
	}

	/**
	 * The item of that id, or null.
	 */
	public MenuItem findItem(int id) {
		// A linear search returns the first match, so an item sharing an earlier item's id is
		// never found or loaded.
		for (Object item : items) {
			if (((MenuItem) item).id == id) {
				return (MenuItem) item;
			}
		}
		return null;
	}

	/**
	 * The items of the category; those whose level the pet has reached are unlocked.
	 */
	public ArrayList getItems(int category) {
		ArrayList list = new ArrayList();
		for (Object object : items) {
			MenuItem item = (MenuItem) object;
			if (item.category == category) {
				// Unlocking here is permanent: a later lower level does not relock the item, and
				// the flag goes into the save.
				if (item.locked && item.requiredLevel.get() <= state.getLevel()) {
					item.locked = false;
				}
				list.add(item);
			}
		}
		return list;
	}

	@Override
	public Iterator iterator() {
		return items.iterator();
	}

	/**
	 * One object per item: its id "i", owned count "o", purchase count "p" and lock "l".
	 */
	public JSONArray getItemsState() throws JSONException {
		JSONArray array = new JSONArray();
		for (Object object : items) {
			MenuItem item = (MenuItem) object;
			// For example, an owned, unlocked item with id 12 bought once is written as
			// {"i":12,"o":1,"p":1,"l":false}.
			array.put(new JSONObject().put("i", item.id).put("o", item.ownedCount.get())
					.put("p", item.purchaseCount.get()).put("l", item.locked));
		}
		return array;
	}

	/**
	 * Reads the items' states under "i" of the save; items it does not name stay as they are.
	 */
	public void loadItems(JSONObject json, int version, int revision) {
		// A save without "i" leaves every item untouched.
		JSONArray array = json.optJSONArray("i");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject saved = array.optJSONObject(i);
			// Entries that are not objects, and ids this store does not hold, are skipped.
			MenuItem item = saved == null ? null : findItem(saved.optInt("i"));
			if (item != null) {
				// A missing "o" or "p" reads as 0, and a missing "l" reads as locked.
				item.ownedCount.set(saved.optInt("o"));
				item.purchaseCount.set(saved.optInt("p"));
				item.locked = saved.optBoolean("l", true);
			}
		}
	}

	public String toJson() {
		try {
			return new JSONObject().put("i", getItemsState()).toString();
		} catch (JSONException exception) {
			// On failure it returns an empty string, which fromJson treats as nothing to load.
			return "";
		}
	}

	/**
	 * Reads what toJson wrote; an empty or broken save changes nothing.
	 */
	public void fromJson(String data, int version, int revision) {
		try {
			// data must not be null, since only JSONException is caught here.
			if (!data.equals("")) {
				loadItems(new JSONObject(data), version, revision);
			}
		} catch (JSONException exception) {
		}
	}

	/** Back to a new pet's choice; stores that keep one override it. */
	public void reset() {
	}

	public static Bitmap ownedIcon() {
		return Assets.load("icons/owned.png");
	}

	public static Bitmap getLevelIcon() {
		return Assets.load("icons/level.png");
	}

	public static Bitmap getCoinIcon() {
		return Assets.load("coin/coin_sm.png");
	}

	/** The icon of a real-money price. */
	public static Bitmap getPriceIcon() {
		return Assets.load("icons/cash.png");
	}
}
