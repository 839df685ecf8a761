/*
 * Holds one instance of each potion in a fixed list and finds potions by id with a linear scan.
 * use spends a potion through its applyPotion and marks the state modified when that reports
 * success. toJson and load move the held amounts into and out of JSON keyed by the id as text.
 */
package me.pou8.app.game.consumable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import me.pou8.app.App;
import me.pou8.app.growth.GameState;
import me.pou8.app.potion.PotionAdult;
import me.pou8.app.potion.PotionBaby;
import me.pou8.app.potion.PotionEnergizer;
import me.pou8.app.potion.PotionFatBurner;
import me.pou8.app.potion.PotionHealth;
import me.pou8.app.potion.PotionHunger;
import me.pou8.app.potion.PotionMax;
import me.pou8.app.potion.PotionSmallHealth;

/**
 * The potions the pet holds, by id, in the order the potion room shows them.
 */
public class Inventory {

	private final GameState state;
	public final ArrayList potions = new ArrayList();

	public Inventory(GameState state) {
		this.state = state;
		potions.add(new PotionHealth());
		potions.add(new PotionSmallHealth());
		potions.add(new PotionFatBurner());
		potions.add(new PotionEnergizer());
		potions.add(new PotionHunger());
		potions.add(new PotionBaby());
		potions.add(new PotionAdult());
		potions.add(new PotionMax());
	}

	/** The potion of that id, or null. */
	public ItemFactory get(int id) {
		for (Object potion : potions) {
			if (((ItemFactory) potion).id == id) {
				return (ItemFactory) potion;
			}
		}
		return null;
	}

	/**
	 * The pet drinks one potion of that id, on the pet of the current view, if one is held; the
	 * pet is saved when the potion took effect.
	 */
	public void use(int id) {
		ItemFactory potion = get(id);
		// Checking the amount first means the base applyPotion, which lowers the amount, never
		// runs with none held. The potion acts on the product of App's current view.
		if (potion != null && potion.getAmount() > 0
				&& potion.applyPotion(state, App.instance.currentView.product, App.instance.currentView)) {
			state.modified = true;
		}
	}

	/** The amounts held, by id; the potions with none are left out. */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		for (Object potion : potions) {
			if (((ItemFactory) potion).amount > 0) {
				// Zero amounts are left out, and load restores them as 0 through optInt's default
				// for a missing key.
				json.put("" + ((ItemFactory) potion).id, ((ItemFactory) potion).amount);
			}
		}
		return json;
	}

	/** Reads the amounts toJson wrote; a potion not in it, or in an old save without them, holds none. */
	public void load(JSONObject json) {
		for (Object potion : potions) {
			((ItemFactory) potion).amount = json == null ? 0 : json.optInt("" + ((ItemFactory) potion).id);
		}
	}
}
