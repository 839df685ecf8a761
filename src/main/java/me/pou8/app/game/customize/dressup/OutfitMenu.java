/*
 * One level of the outfit tree as a scene. The title is the node's name, or the outfits string at
 * the top. It lists one OutfitButton per child that is not hidden: the catalog's categories when
 * there is no node, or the node's sub-items otherwise. The same session is passed down every
 * level, so all of them work on one store and one pet.
 */
package me.pou8.app.game.customize.dressup;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.dressup.PetOutfit;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.customize.WearRemoveButton;
import me.pou8.app.game.customize.WearSession;
import me.pou8.app.growth.GameState;

/**
 * A level of the outfit tree: the groups and families under a node (the catalog's first level
 * for none, with the remove entry first while an outfit is worn).
 */
public class OutfitMenu extends Scene {

	private final WearSession session;
	private final PetOutfit node;

	public OutfitMenu(App app, GameState state, AppView view, Dialog2 parent, WearSession session, PetOutfit node) {
		super(app, state, view, parent, true, node == null ? App.getStringByResName("outfits") : node.getName());
		this.session = session;
		this.node = node;
	}

	@Override
	protected ArrayList createItems() {
		ArrayList result = new ArrayList();
		// Only the top level, and only while an outfit is worn, offers the remove entry.
		if (node == null && session.showRemove && session.items.item != null) {
			result.add(new WearRemoveButton(this, session));
		}
		for (Object outfit : node == null ? session.items.catalog.getCategories() : node.getSubItems()) {
			if (!((PetOutfit) outfit).isHidden()) {
				result.add(new OutfitButton(this, session, (PetOutfit) outfit));
			}
		}
		return result;
	}
}
