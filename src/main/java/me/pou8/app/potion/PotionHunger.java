/*
 * Potion that clears hunger: only when hunger is above 90 does it set hunger to 0, add 50 score
 * and return the base result; otherwise it returns false.
 */
package me.pou8.app.potion;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.character.model.Product;
import me.pou8.app.game.consumable.ItemFactory;
import me.pou8.app.growth.GameState;

public class PotionHunger extends ItemFactory {

	public PotionHunger() {
		super(5, 1, 1);
	}
	
	@Override
	public boolean applyPotion(GameState state, Product product, AppView view) {
		// Hunger of exactly 90 does not qualify.
		if(state.hunger > 90) {
			state.hunger = 0;						
			state.addScore(50, view);
			return super.applyPotion(state, product, view);
		}
		return false;
	}
	
	@Override
	public String getTitle() {
		return App.getStringById(R.string.potion_hunger);
	}

	@Override
	public String getDescription() {
		return App.getStringById(R.string.potion_hunger_desc);
	}
}
