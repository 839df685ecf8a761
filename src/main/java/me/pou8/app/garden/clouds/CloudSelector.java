/*
 * Selector for one cloud. preview shows the cloud on the outside view, and select stores it as
 * state.clouds.selectedCloud and refreshes the renderer. onClose puts the stored cloud back on the
 * view, so a preview that was never selected does not stay.
 */
package me.pou8.app.garden.clouds;

import me.pou8.app.App;
import me.pou8.app.growth.GameState;
import me.pou8.app.outside.OutsideView;
import me.pou8.app.shop.purchase.ItemSelector;
import me.pou8.app.purchase.MenuItem;
import me.pou8.app.engine.widget.Dialog2;

public class CloudSelector
	extends ItemSelector
{
public CloudSelector(App app, GameState state, OutsideView parent, Dialog2 parentDialogItem, Cloud cloud)
{
	super(app, state, parent, parentDialogItem, cloud, false);
	
	showLabel = false;
}


@Override
protected String preview(MenuItem obj)
{
	Cloud newCloud = (Cloud)obj;
	((OutsideView)view).setCloud(newCloud);
	
	return newCloud.getTitle(app);
}


@Override
protected void select(MenuItem obj, boolean highlight)
{
	if (state.clouds.selectedCloud != (Cloud)obj)
	{
		state.clouds.selectedCloud = (Cloud)obj;
	}
	if (view instanceof OutsideView)
	{
		((OutsideView)view).renderer.refresh();
	}
	
	super.select(obj, highlight);
}


@Override
public void onClose()
{
	((OutsideView)view).setCloud(state.clouds.selectedCloud);
	super.onClose();
}
}
