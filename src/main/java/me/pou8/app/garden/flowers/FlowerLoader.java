/*
 * Background thread that calls refresh on every entry of a flower type menu; the cast relies on
 * FlowerMenu adding only FlowerItems.
 */
package me.pou8.app.garden.flowers;

import java.util.ArrayList;

import me.pou8.app.ui.menu.Dialog3;

class FlowerLoader
 extends Thread
{
final FlowerMenu menu;
private final ArrayList items;
FlowerLoader(FlowerMenu flowerMenu, ArrayList list)
{
	super();
	menu = flowerMenu;
	items = list;
}
@Override
public void run()
{
	for (Dialog3 item : (ArrayList<Dialog3>)items)
	{
		((FlowerItem)item).refresh();
	}
}
}
