/*
 * Background thread that loads bitmaps for the FlowerItem entries of a slot menu and passes over
 * the type buttons, which got their icons when they were built.
 */
package me.pou8.app.garden.flowers;

import java.util.ArrayList;

import me.pou8.app.ui.menu.Dialog3;

class FlowerItemLoader
 extends Thread
{
final FlowerSlotMenu menu;
private final ArrayList items;
FlowerItemLoader(FlowerSlotMenu flowerSlotMenu, ArrayList list)
{
	super();
	menu = flowerSlotMenu;
	items = list;
}
@Override
public void run()
{
	for (Dialog3 item : (ArrayList<Dialog3>)items)
	{
		if (item instanceof FlowerItem)
		{
			((FlowerItem)item).refresh();
		}
	}
}
}
