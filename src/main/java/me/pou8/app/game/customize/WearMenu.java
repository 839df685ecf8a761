/*
 * Builds a scene of tiles for one group's items. Each tile works on the session store's shop item
 * for that type. A remove entry goes first when showRemove is set and something is worn. Closing
 * refreshes every tile's labels once the scene is ready, so purchases made in the buy dialog show
 * up.
 */
package me.pou8.app.game.customize;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.purchase.FoodCategory;
import me.pou8.app.growth.GameState;
import me.pou8.app.purchase.FoodType;
import me.pou8.app.purchase.ShopItem;

/**
 * A family's list of items as tiles, the remove entry first when asked for and an item is worn.
 */
public class WearMenu extends Scene {

	private final WearSession session;
	private final FoodCategory group;
	private final boolean showRemove;

	public WearMenu(App app, GameState state, AppView view, Dialog2 parent, WearSession session, FoodCategory group,
			String title, boolean showRemove) {
		super(app, state, view, parent, true, title);
		this.session = session;
		this.group = group;
		this.showRemove = showRemove;
	}

	@Override
	protected ArrayList createItems() {
		ArrayList result = new ArrayList();
		// The entry is added only while the family has a worn item, because with none there is
		// nothing to take off.
		if (showRemove && session.items.item != null) {
			result.add(new WearRemoveButton(this, session));
		}
		// One list of the group's items, shared by the tiles, for the buy dialog to page through
		ArrayList items = new ArrayList();
		for (Object type : group.createItems()) {
			// The tile shows the store's own shop item for the type, so owned and available states
			// come from the pet's store.
			ShopItem item = session.items.getShopItem((FoodType) type);
			items.add(item);
			result.add(new WearTile(this, items, item, session));
		}
		return result;
	}

	@Override
	public void onClose() {
		// The items list is walked only when ready is set. Rows that are not WearTiles, such as
		// the remove entry, are skipped.
		if (ready) {
			for (Object row : items) {
				if (row instanceof WearTile) {
					((WearTile) row).refreshLabels();
				}
			}
		}
		super.onClose();
	}
}
