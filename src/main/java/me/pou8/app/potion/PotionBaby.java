/*
 * Paid potion that shrinks a grown character back to half size and strips the adult-only wear.
 */
package me.pou8.app.potion;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.character.model.Product;
import me.pou8.app.game.consumable.ItemFactory;
import me.pou8.app.growth.GameState;

public class PotionBaby extends ItemFactory {

	public PotionBaby() {
		super(6, 1, 1);
		price = "0.99";
		sku = "me.pou.potion.baby";
	}
	
	@Override
	public String getName() {
		return App.getStringById(R.string.potion_baby);
	}

	@Override
	public void onActivate(App app, GameState state, AppView view, boolean adding) {
		super.onActivate(app, state, view, adding);
		if(adding) {
			if(app.dailyBonusPending == false) {
				app.dailyBonusPending = true;
			}
		}
	}
	
	@Override
	public boolean applyPotion(GameState state, Product product, AppView view) {
		// Applies only above growth 0.75: at 0.8 growth drops to 0.5, while at 0.7 it returns
		// false and changes nothing.
		if(state.growth > 0.75f) {
			state.setGrowth(0.5f, product);
			product.refresh();
			
			// Dress-up is kept unless its info value is above 0.5. Glasses, shirt, hat, eyes,
			// lipstick and beard are always cleared, each in both the state and the product, so
			// the saved look and the drawn look agree.
			if(state.dressUpItems.item != null && state.dressUpItems.item.getInfo().value > 0.5f) {
				state.dressUpItems.item = null;
				product.setDressUp(null);
			}
			
			state.glassesItems.item = null;
			product.setGlasses(null);
			state.shirtItems.item = null;
			product.setShirt(null);
			state.hats.selectedHat = null;
			product.select(null);
			state.eyesItems.item = null;
			product.setEyes(null);
			state.lipsticks.selected = null;
			product.lipstick.setItem(null);
			state.beardItems.item = null;
			product.setBeard(null);
			
			// Scoring and the modified and changed flags come after the clearing, and then the
			// base result is returned.
			state.addScore(100, view);
			state.modified = true;
			state.changed = true;
			
			return super.applyPotion(state, product, view);
		}
		return false;
	}

	@Override
	public String getTitle() {
		return App.getStringById(R.string.potion_baby);
	}

	@Override
	public String getDescription() {
		return App.getStringById(R.string.potion_baby_desc);
	}
}
