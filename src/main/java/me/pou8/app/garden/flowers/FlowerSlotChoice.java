/*
 * Button, 440 by 100, labeled with the flower string and the one-based slot number, so index 0
 * shows as 1. Clicking it opens the menu for that slot.
 */
package me.pou8.app.garden.flowers;

import me.pou8.app.audio.Sfx;
import me.pou8.app.outside.OutsideView;
import me.pou8.app.engine.menu.Button2;
import me.pou8.app.engine.widget.Scene;

public class FlowerSlotChoice
 extends Button2
{
private int index;

public FlowerSlotChoice(Scene parent, int flowerIndex)
{
	super(parent, 440, 100,
		  parent.app.getStringByResName("flower")
			 + " "
			 + (flowerIndex+1),
		  null, true);
	this.index = flowerIndex;
}

@Override
public void onClick(float x, float y)
{
	app.soundPlayer.play(Sfx.CLICK);
	view.showDialog(new FlowerSlotMenu(app, state, (OutsideView)view, dialog, index));
}
}
