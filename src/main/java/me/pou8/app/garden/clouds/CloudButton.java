/*
 * Icon button that plays a click, puts an outside view into mode 3, 0, and opens the cloud menu
 * for category 100.
 */
package me.pou8.app.garden.clouds;

import me.pou8.app.audio.Sfx;
import me.pou8.app.outside.OutsideView;
import me.pou8.app.shop.IconButton;
import me.pou8.app.engine.widget.Scene;

public class CloudButton
	extends IconButton
{
	public CloudButton(Scene parent)
	{
		super(parent, "clouds");
	}
	
	
	@Override
	public void onClick(float x, float y)
	{
		app.soundPlayer.play(Sfx.CLICK);
		if (view instanceof OutsideView)
		{
			((OutsideView)view).setMode(3, 0);
		}
		view.showDialog(new CloudMenu(app, state, ((OutsideView)view), dialog, 100));
	}
}
