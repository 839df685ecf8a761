/*
 * Potion that removes all fat: above 10 fat it sets fat to 0, adds 25 score and returns the base
 * result; at 10 or less it returns false.
 */
package me.pou8.app.potion;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.character.model.Product;
import me.pou8.app.game.consumable.ItemFactory;
import me.pou8.app.growth.GameState;

public class PotionFatBurner extends ItemFactory {

	public PotionFatBurner() {
		super(3, 1, 1);
	}
	
	@Override
	public boolean applyPotion(GameState state, Product product, AppView view) {
		// Fat of exactly 10 does not qualify.
		if(state.fat > 10) {
			state.fat = 0;
			state.addScore(25, view);
			return super.applyPotion(state, product, view);
		}
		return false;
	}
	
	@Override
	public String getTitle() {
		return App.getStringById(R.string.potion_fat_burner);
	}

	@Override
	public String getDescription() {
		return App.getStringById(R.string.potion_fat_burner_desc);
	}
}
