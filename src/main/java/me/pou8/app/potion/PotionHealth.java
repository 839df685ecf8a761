/*
 * Potion that adds 50 health and 25 score when health is below 90; otherwise it returns false with
 * nothing changed.
 */
package me.pou8.app.potion;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.character.model.Product;
import me.pou8.app.game.consumable.ItemFactory;
import me.pou8.app.growth.GameState;

public class PotionHealth extends ItemFactory {

	public PotionHealth() {
		super(1, 1, 1);
	}
	
	@Override
	public boolean applyPotion(GameState state, Product product, AppView view) {
		if(state.health < 90) {
			int health = 50;
			state.addHealth(health, product, view);					
			state.addScore(25, view);
			return super.applyPotion(state, product, view);
		}
		return false;
	}
	
	@Override
	public String getTitle() {
		return App.getStringById(R.string.potion_health);
	}

	@Override
	public String getDescription() {
		// The # in the description is replaced with 50, which must match the amount that
		// applyPotion adds.
		return App.getStringById(R.string.potion_health_desc).replace("#", "50");
	}
}
