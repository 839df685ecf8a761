/*
 * Icon button that plays a click, puts an outside view into mode 3, 0, and opens the chooser of
 * flower slots.
 */
package me.pou8.app.garden.flowers;

import me.pou8.app.audio.Sfx;
import me.pou8.app.outside.OutsideView;
import me.pou8.app.shop.IconButton;
import me.pou8.app.engine.widget.Scene;

public class FlowerButton
 extends IconButton
{
public FlowerButton(Scene parent)
{
	super(parent, "flowers");
}


@Override
public void onClick(float x, float y)
{
	app.soundPlayer.play(Sfx.CLICK);
	if (view instanceof OutsideView)
	{
		((OutsideView)view).setMode(3, 0);
	}
	view.showDialog(new FlowerChooserMenu(app, state, (OutsideView)view, dialog));
}
}
