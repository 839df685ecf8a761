/*
 * Specialises the shared item shop dialog for one customise family. Moving to another item
 * previews it on the pet through the session. Finishing a purchase also makes the item the worn
 * one, unless showAdult is set. Equipping first puts the recorded worn item back on the pet, then
 * lets the parent run. needsAdult and getTitle both read the WearItem behind the shop item.
 */
package me.pou8.app.game.customize;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.growth.GameState;
import me.pou8.app.purchase.ItemShopDialog;
import me.pou8.app.purchase.ShopItem;

/**
 * A family's buy dialog: pages through the list showing each item on the pet, buys or wears
 * the item, and puts the worn one back on closing.
 */
public class WearBuyDialog extends ItemShopDialog {

	private final WearSession session;

	public WearBuyDialog(App app, GameState state, AppView view, Dialog2 parent, ArrayList items, ShopItem item,
			WearSession session) {
		super(app, state, view, parent, items, item, false);
		this.session = session;
	}

	@Override
	protected void finishPurchase(boolean owned) {
		// State is marked modified and changed only when the worn item really changes, so choosing
		// the item already worn saves nothing.
		if (!showAdult && session.items.item != item) {
			session.items.item = item;
			state.modified = true;
			state.changed = true;
		}
		if (!owned) {
			session.product.refresh();
		}
		super.finishPurchase(owned);
	}

	@Override
	protected boolean needsAdult() {
		return !((WearItem) item.game).fits(state);
	}

	@Override
	protected String getTitle() {
		return ((WearItem) item.game).getName();
	}

	@Override
	protected void onItemChanged() {
		session.show(item);
	}

	@Override
	public void onEquip() {
		// Restoring first means the pet shows the recorded worn item, not the last one previewed,
		// when the parent finishes.
		session.restore();
		super.onEquip();
	}
}
