/*
 * Selector for the flower in one slot. preview places it in that slot on the outside view and
 * returns an empty title, select stores it in state.flowers, and onClose restores the stored
 * flower so an unselected preview is dropped.
 */
package me.pou8.app.garden.flowers;

import me.pou8.app.App;
import me.pou8.app.growth.GameState;
import me.pou8.app.outside.OutsideView;
import me.pou8.app.shop.purchase.ItemSelector;
import me.pou8.app.purchase.MenuItem;
import me.pou8.app.engine.widget.Dialog2;

public class FlowerSelector
	extends ItemSelector
{
private int slot;

public FlowerSelector(App app, GameState state, OutsideView parent, Dialog2 parentDialogItem,
					  Flower flower, int slotIndex)
{
	super(app, state, parent, parentDialogItem, flower, false);
	this.slot = slotIndex;
}


@Override
protected String preview(MenuItem obj)
{
	Flower newFlower = (Flower)obj;
	((OutsideView)view).setFlower(newFlower, slot);

	return "";
}


/**
 * State is marked modified only when the slot's flower changes; the renderer refreshes in every case.
 */
@Override
protected void select(MenuItem obj, boolean highlight)
{
	if (state.flowers.getFlower(slot) != (Flower)obj)
	{
		state.flowers.setFlower(slot, (Flower)obj);
		state.modified = true;
	}

	((OutsideView)view).renderer.refresh();
	super.select(obj, highlight);
}


@Override
public void onClose()
{
	((OutsideView)view).setFlower(
		state.flowers.getFlower(slot), slot);

	super.onClose();
}
}
