/*
 * Purchase dialog for one beard shop item. It previews each browsed beard on the product, and when
 * buying finishes it makes that beard the chosen one in the game state unless the adult prompt is
 * being shown. Beards need a fully grown character, so needsAdult is true while growth is below 1.
 */
package me.pou8.app.game.customize.beard;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.character.model.Product;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.purchase.ItemShopDialog;
import me.pou8.app.purchase.ShopItem;
import me.pou8.app.growth.GameState;

public class BeardSelectButton extends ItemShopDialog {

	private Product product;
	
	public BeardSelectButton(App app, GameState state, AppView view, Dialog2 dialog, ArrayList items, ShopItem item, Product product) {
		super(app, state, view, dialog, items, item, false);
		this.product = product;
	}

	@Override
	protected void finishPurchase(boolean owned) {
		// Only a real change is written, so confirming the beard that is already chosen leaves the
		// modified and changed flags as they were.
		if(!showAdult && state.beardItems.item != item) {
			state.beardItems.item = item;
			state.modified = true;
			state.changed = true;
		}
		
		// An item bought just now refreshes the product; one owned before leaves that step out.
		if(!owned) product.refresh();
		super.finishPurchase(owned);
	}
	
	@Override
	protected boolean needsAdult() {
		return state.growth < 1;
	}
	
	@Override
	protected String getTitle() {
		return ((BeardItem)item.game).getDisplayName();
	}

	@Override
	public void onEquip() {
		product.setBeard(state.beardItems.item);
		super.onEquip();
	}

	@Override
	protected void onItemChanged() {
		product.setBeard(item);
	}
}
