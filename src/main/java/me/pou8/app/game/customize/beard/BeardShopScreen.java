/*
 * Scene titled with one beard category's name that shows one slot per beard in the category and
 * refreshes every slot's labels when it closes.
 */
package me.pou8.app.game.customize.beard;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.character.model.Product;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.ui.menu.Dialog3;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.purchase.FoodType;
import me.pou8.app.purchase.ShopItem;
import me.pou8.app.growth.GameState;

public class BeardShopScreen extends Scene {

	private BeardCategory category;
	private Product product;
	
	public BeardShopScreen(App app, GameState state, AppView view, Dialog2 dialog, BeardCategory category, Product product) {
		super(app, state, view, dialog, true, category.getName());
		this.category = category;
		this.product = product;
	}

	@Override
	public ArrayList createItems() {
		ArrayList result = new ArrayList();
		
		// One list is shared by all slots and is filled as the loop runs, so once the loop ends
		// every slot holds all twenty shop items, not only those added before it.
		ArrayList items = new ArrayList();
		
		for(FoodType foodType: (ArrayList<FoodType>) category.createItems()) {
			ShopItem shopItem = state.beardItems.getShopItem(foodType);
			items.add(shopItem);
			result.add(new BeardSlot(this, items, shopItem, product));
		}
		
		return result;
	}

	@Override
	public void onClose() {
		// The cast to BeardSlot holds because createItems adds nothing else.
		if(ready) {
			for(Dialog3 dialog: (ArrayList<Dialog3>) items) {
				((BeardSlot)dialog).refreshLabels();
			}
		}
		super.onClose();
	}
}
