/*
 * Potion that restores energy when it is below 90, adding 100 energy and 40 score; otherwise it
 * returns false with no change.
 */
package me.pou8.app.potion;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.character.model.Product;
import me.pou8.app.game.consumable.ItemFactory;
import me.pou8.app.growth.GameState;

public class PotionEnergizer extends ItemFactory {

	public PotionEnergizer() {
		super(4, 1, 1);
	}
	
	@Override
	public boolean applyPotion(GameState state, Product product, AppView view) {
		if(state.energy < 90) {
			// The full 100 is passed whatever the current energy is, and any cap is left to
			// addEnergy.
			state.addEnergy(100, product, view);						
			state.addScore(40, view);
			return super.applyPotion(state, product, view);
		}
		return false;
	}
	
	@Override
	public String getTitle() {
		return App.getStringById(R.string.potion_energizer);
	}

	@Override
	public String getDescription() {
		return App.getStringById(R.string.potion_energizer_desc);
	}
}
