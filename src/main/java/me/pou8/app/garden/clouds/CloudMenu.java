/*
 * Scene listing one CloudItem for each cloud that state.clouds returns for the given category. The
 * title comes from the category's folder name, so category 100 looks up the "clouds" string
 * resource.
 */
package me.pou8.app.garden.clouds;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.growth.GameState;
import me.pou8.app.outside.OutsideView;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;

public class CloudMenu
	extends Scene
{
private int cloudType;

public CloudMenu(App app, GameState state, OutsideView parent, Dialog2 parentDialogItem, int type)
{
	super(app, state, parent, parentDialogItem, true,
			app.getStringByResName(Cloud.folderName(type)));
	this.cloudType = type;
}


@Override
public ArrayList createItems()
{
	ArrayList dialogItems = new ArrayList();
	ArrayList list = state.clouds.getItems(cloudType);
	for (Object obj : list)
	{
		dialogItems.add(new CloudItem(this, (Cloud)obj));
	}
	return dialogItems;
}
}
