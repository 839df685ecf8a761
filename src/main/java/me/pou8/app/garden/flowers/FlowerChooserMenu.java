/*
 * Scene titled with the select-flower string that lists one slot choice for each index from 0 to
 * 4, matching the five slots FlowerInventory keeps.
 */
package me.pou8.app.garden.flowers;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.growth.GameState;
import me.pou8.app.outside.OutsideView;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;

public class FlowerChooserMenu
	extends Scene
{
public FlowerChooserMenu(App app, GameState state, OutsideView parent, Dialog2 parentDialogItem)
{
	super(app, state, parent, parentDialogItem, true,
		  app.getString(R.string.select_flower));
}


@Override
public ArrayList createItems()
{
	ArrayList dialogItems = new ArrayList();
	for (int i = 0; i < 5; i++)
	{
		dialogItems.add(new FlowerSlotChoice(this, i));
	}
	return dialogItems;
}
}
