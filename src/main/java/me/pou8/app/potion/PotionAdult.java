/*
 * Paid potion that grows a character that is not yet adult to full size.
 */
package me.pou8.app.potion;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.character.model.Product;
import me.pou8.app.game.consumable.ItemFactory;
import me.pou8.app.growth.GameState;

public class PotionAdult extends ItemFactory {

	public PotionAdult() {
		super(7, 1, 1);
		price = "0.99";
		sku = "me.pou.potion.adult";
	}
	
	@Override
	public String getName() {
		return App.getStringById(R.string.potion_adult);
	}

	@Override
	public void onActivate(App app, GameState state, AppView view, boolean adding) {
		super.onActivate(app, state, view, adding);
		// Only an adding activation raises the pending daily bonus flag, and a flag that is
		// already raised is left alone.
		if(adding) {
			if(app.dailyBonusPending == false) {
				app.dailyBonusPending = true;
			}
		}
	}
	
	/**
	 * Works only while growth is below 1. It sets growth to 1, refreshes the product, puts back
	 * any chosen dress-up, adds 100 score and flags the state before returning the base result;
	 * for a grown character it returns false and changes nothing.
	 */
	@Override
	public boolean applyPotion(GameState state, Product product, AppView view) {
		if(state.growth < 1) {
			state.setGrowth(1, product);
			product.refresh();
			
			if(state.dressUpItems.item != null) product.setDressUp(state.dressUpItems.item);
			state.addScore(100, view);
			state.modified = true;
			state.changed = true;
			
			return super.applyPotion(state, product, view);
		}
		return false;
	}

	@Override
	public String getTitle() {
		return App.getStringById(R.string.potion_adult);
	}

	@Override
	public String getDescription() {
		return App.getStringById(R.string.potion_adult_desc);
	}
}
