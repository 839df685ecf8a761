/*
 * Purchase callback that reruns updateLabel on its flower entry; only the status changes, not the
 * bitmap.
 */
package me.pou8.app.garden.flowers;

import me.pou8.app.purchase.ActionCallback;

class FlowerRefresher
 implements ActionCallback
{
final FlowerItem item;
FlowerRefresher(FlowerItem flowerItem)
{
	item = flowerItem;
}
@Override
public void invoke()
{
	item.updateLabel();
}
}
