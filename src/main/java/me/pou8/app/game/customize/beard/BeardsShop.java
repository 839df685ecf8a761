/*
 * Scene listing the categories of the beard storage's catalog as buttons, optionally preceded by a
 * button that removes the current beard.
 */
package me.pou8.app.game.customize.beard;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.character.model.Product;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.purchase.FoodCategory;
import me.pou8.app.growth.GameState;

public class BeardsShop extends Scene {

	private boolean showRemove;
	private Product product;
	
	public BeardsShop(App app, GameState state, AppView view, Dialog2 dialog, boolean showRemove, Product product) {
		super(app, state, view, dialog, true, app.getString(R.string.beards));
		this.showRemove = showRemove;
		this.product = product;
	}

	@Override
	public ArrayList createItems() {
		ArrayList result = new ArrayList();
		
		// The remove button is added only when the caller asked for it and a beard is currently
		// chosen, so it is not offered when there is nothing to remove.
		if(showRemove && state.beardItems.item != null) {
			result.add(new BeardsRemoveButton(this, product));
		}
		
		ArrayList<FoodCategory> categories = (ArrayList<FoodCategory>) state.beardItems.catalog.getCategories();
		for(FoodCategory category: categories) {
			result.add(new BeardCategoryButton(this, (BeardCategory)category, product));
		}
		
		return result;
	}
}
