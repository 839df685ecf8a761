/*
 * Scene for one slot that lists a tulip button, a rose button and then every generic flower. Both
 * type buttons open their type's menu for the same slot.
 */
package me.pou8.app.garden.flowers;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.growth.GameState;
import me.pou8.app.outside.OutsideView;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.ui.menu.Dialog3;
import me.pou8.app.engine.widget.Scene;

public class FlowerSlotMenu
 extends Scene
{
private int slot;

public FlowerSlotMenu(App app, GameState state, OutsideView parent, Dialog2 parentDialogItem, int slotIndex)
{
	super(app, state, parent, parentDialogItem, true,
		  app.getString(R.string.flowers));
	this.slot = slotIndex;
}


@Override
public ArrayList createItems()
{
	ArrayList<Dialog3> dialogItems = new ArrayList<Dialog3>();
	
	// list of plants
	// choose tulips
	dialogItems.add(new FlowerTypeButton(this, 40, slot));
	// choose Rose
	dialogItems.add(new FlowerTypeButton(this, 60, slot));

	// generics
	ArrayList list = state.flowers.getItems(0);
	for (Object obj : list)
	{
		dialogItems.add(new FlowerItem(this, (Flower)obj, slot));
	}

	// The loader skips the two type buttons and loads the generic flowers' bitmaps in the
	// background.
	new FlowerItemLoader(this, dialogItems).start();
	return dialogItems;
}
}
