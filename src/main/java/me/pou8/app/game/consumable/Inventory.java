package me.pou8.app.game.consumable;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.growth.GameState;
import me.pou8.app.potion.PotionAdult;
import me.pou8.app.potion.PotionEnergizer;
import me.pou8.app.potion.PotionMax;

/**
 * The potions the pet holds, by id.
 */
public class Inventory {

	private final GameState state;
	private final ArrayList potions = new ArrayList();

	public Inventory(GameState state) {
		this.state = state;
		potions.add(new PotionAdult());
		potions.add(new PotionEnergizer());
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
	 * The pet drinks one potion of that id, on the pet of the current view, if one is held.
	 */
	public void use(int id) {
		ItemFactory potion = get(id);
		if (potion != null && potion.getAmount() > 0) {
			potion.applyPotion(state, App.instance.currentView.product, App.instance.currentView);
		}
	}
}
