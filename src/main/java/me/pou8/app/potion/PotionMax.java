/*
 * Potion that tops up hunger, health, hygiene and energy by 100 each and adds 50 score.
 */
package me.pou8.app.potion;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.character.model.Product;
import me.pou8.app.game.consumable.ItemFactory;
import me.pou8.app.growth.GameState;

public class PotionMax extends ItemFactory {

	public PotionMax() {
		super(8, 1, 1);
	}
	
	@Override
	public boolean applyPotion(GameState state, Product product, AppView view) {
		// One stat below 90 is enough: with hunger, health and hygiene at 95 and energy at 80, the
		// potion still applies and raises all four.
		if(state.hunger < 90 || state.health < 90 || state.hygiene < 90 || state.energy < 90) {
			state.addHunger(100, product, view);
			state.addHealth(100, product, view);						
			state.addHygiene(100, product, view);
			state.addEnergy(100, product, view);						
			state.addScore(50, view);
			return super.applyPotion(state, product, view);
		}
		return false;
	}
	
	@Override
	public String getTitle() {
		return App.getStringById(R.string.potion_max);
	}

	@Override
	public String getDescription() {
		return App.getStringById(R.string.potion_max_desc);
	}
}
