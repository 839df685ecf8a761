/*
 * Purchase callback that reruns refresh on its cloud tile, so the status row shows the result of
 * the purchase.
 */
package me.pou8.app.garden.clouds;

import me.pou8.app.purchase.ActionCallback;

class CloudRefresher
	implements ActionCallback
{
	final CloudItem item;

	CloudRefresher(CloudItem cloudItem)
	{
		item = cloudItem;
	}

	@Override
	public void invoke()
	{
		item.refresh();
	}
}
