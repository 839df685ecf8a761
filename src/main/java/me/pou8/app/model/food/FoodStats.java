/*
 * Counts, per food id, how often the pet ate that food. get makes an entry the first time it is
 * used, and toJson and load turn the map into JSON and back.
 */
package me.pou8.app.model.food;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import me.pou8.app.purchase.FoodType;

/**
 * The pet's progress with each food by its id, saved as {"food id": times eaten, ...}.
 */
public class FoodStats implements Serializable {
	private final HashMap<Integer, ItemProgress> foods = new HashMap<Integer, ItemProgress>();

	/** The food's progress, none eaten the first time it is asked for. */
	public ItemProgress get(FoodType food) {
		// Because entries are kept, every call returns the same ItemProgress, and counting on it
		// changes the stored count.
		if (!foods.containsKey(food.getItemId())) {
			foods.put(food.getItemId(), new ItemProgress());
		}
		return foods.get(food.getItemId());
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		for (Map.Entry<Integer, ItemProgress> food : foods.entrySet()) {
			json.put(String.valueOf(food.getKey()), food.getValue().eaten.get());
		}
		return json;
	}

	/** Reads toJson; null (an older save) leaves every count at 0. */
	public void load(JSONObject json) {
		for (Iterator<String> keys = json == null ? null : json.keys(); keys != null && keys.hasNext();) {
			String key = keys.next();
			ItemProgress progress = new ItemProgress();
			progress.eaten.set(json.optInt(key));
			// Keys must be numbers, as toJson writes them. Each entry read replaces the held
			// object, and ids the JSON lacks keep their counts.
			foods.put(Integer.valueOf(key), progress);
		}
	}
}
