/*
 * Scene listing one FlowerItem for each flower of one type, 40 or 60, bound to one slot and titled
 * by the type's folder name.
 */
package me.pou8.app.garden.flowers;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.growth.GameState;
import me.pou8.app.outside.OutsideView;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.ui.menu.Dialog3;
import me.pou8.app.engine.widget.Scene;

public class FlowerMenu
	extends Scene
{
private int flowerType;
private int slot;


public FlowerMenu(App app, GameState state, OutsideView parent, Dialog2 parentDialogItem,
				  int type, int slotIndex)
{
	super(app, state, parent, parentDialogItem, true,
		  // title
		  app.getStringByResName(Flower.folderName(type)));
	this.flowerType = type;
	this.slot = slotIndex;
}


@Override
public ArrayList createItems()
{
	ArrayList<Dialog3> dialogItems = new ArrayList<Dialog3>();

	ArrayList list = state.flowers.getItems(flowerType);
	for (Object obj : list)
	{
		dialogItems.add(new FlowerItem(this, (Flower)obj, slot));
	}

	// Bitmap loading, which may tint and cache images, runs on a thread started before the list is
	// returned, so items appear first and their images fill in afterwards.
	new FlowerLoader(this, dialogItems).start();
	return dialogItems;
}
}
