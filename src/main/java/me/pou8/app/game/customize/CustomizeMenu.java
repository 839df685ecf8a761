/*
 * Builds a Scene of customise entries for a product. The product is stored in the constructor so
 * that createItems, which Scene calls at the first layout, can hand it to the pet's entry. The
 * garden entry appears only when the menu opened over an OutsideView, so the list holds one or two
 * rows.
 */
package me.pou8.app.game.customize;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.character.model.Product;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.garden.GardenButton;
import me.pou8.app.growth.GameState;
import me.pou8.app.outside.OutsideView;

/**
 * The menu of the bar's customise button: the entry of the pet's customise menu (PouShopButton);
 * outside it holds the garden's entry too.
 */
public class CustomizeMenu extends Scene {

	private final Product product;

	public CustomizeMenu(App app, GameState state, AppView view, Dialog2 parent, Product product) {
		super(app, state, view, parent, true, App.getStringById(R.string.customize));
		this.product = product;
	}

	@Override
	protected ArrayList createItems() {
		ArrayList items = new ArrayList();
		items.add(new PouShopButton(this, product));
		if (view instanceof OutsideView) {
			items.add(new GardenButton(this));
		}
		return items;
	}
}
