/*
 * Entry for a flower type whose icon is the type's red.png, shifted by the type's offset, and
 * whose caption is the type's folder-name string. Clicking it opens that type's flower menu for
 * the stored slot.
 */
package me.pou8.app.garden.flowers;

import me.pou8.app.audio.Sfx;
import me.pou8.app.outside.OutsideView;
import me.pou8.app.engine.screen.MenuItem;
import me.pou8.app.engine.widget.Scene;

public class FlowerTypeButton
 extends MenuItem
{
	private int flowerType;
	private int slot;

	public FlowerTypeButton(Scene parent, int type, int slotIndex)
	{
		super(parent,
			  Flower.loadBitmap(type, parent.assets),
			  parent.app.getStringByResName(Flower.folderName(type)));
		this.flowerType = type;
		this.slot = slotIndex;
		
		icon.x += Flower.offsetX(type) * scale;
		icon.y += Flower.offsetY(type) * scale;
	}

	@Override
	public void onClick(float x, float y)
	{
		app.soundPlayer.play(Sfx.CLICK);
		view.showDialog(new FlowerMenu(app, state, (OutsideView)view, dialog, flowerType, slot));
	}
}
