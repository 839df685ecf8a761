/*
 * Icon button that plays a click, puts an outside view into mode 3, 0 if that is the current view,
 * and then opens the garden menu dialog.
 */
package me.pou8.app.garden;

import me.pou8.app.audio.Sfx;
import me.pou8.app.outside.OutsideView;
import me.pou8.app.shop.IconButton;
import me.pou8.app.engine.widget.Scene;

public class GardenButton
	extends IconButton
{
	public GardenButton(Scene parent)
	{
		super(parent, "garden");
	}
	
	
	@Override
	public void onClick(float x, float y)
	{
		app.soundPlayer.play(Sfx.CLICK);
		if (view instanceof OutsideView)
		{
			((OutsideView)view).setMode(3, 0);
		}
		view.showDialog(new GardenMenu(app, state, view, dialog));
	}
}
