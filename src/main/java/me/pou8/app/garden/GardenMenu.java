/*
 * Garden dialog scene, titled from the garden string resource, whose item list holds two buttons,
 * one for flowers and one for clouds; each opens its own sub-menu from this scene.
 */
package me.pou8.app.garden;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.growth.GameState;
import me.pou8.app.garden.clouds.CloudButton;
import me.pou8.app.garden.flowers.FlowerButton;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;

public class GardenMenu
	extends Scene
{
	public GardenMenu(App app, GameState state, AppView parent, Dialog2 parentDialogItem)
	{
		super(app, state, parent, parentDialogItem, true, app.getString(R.string.garden));
	}
	
	
	@Override
	protected ArrayList createItems()
	{
		// Add order sets display order: flowers first, then clouds.
		ArrayList items = new ArrayList();
		items.add(new FlowerButton(this));
		items.add(new CloudButton(this));
		return items;
	}
}
