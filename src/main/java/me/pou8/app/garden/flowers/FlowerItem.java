/*
 * Entry in a flower menu that starts without an image, gets its bitmap later through refresh, and
 * shows a caption with an icon for its level need, price or owned state. Clicking a locked flower
 * opens a purchase dialog whose callback reruns updateLabel. An unlocked flower opens the selector
 * for this slot.
 */
package me.pou8.app.garden.flowers;

import android.graphics.Canvas;
import android.graphics.Rect;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.growth.GameState;
import me.pou8.app.outside.OutsideView;
import me.pou8.app.shop.MenuScreen;
import me.pou8.app.purchase.ActionHolder;
import me.pou8.app.shop.purchase.PurchaseMenu;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.screen.MenuItem;
import me.pou8.app.engine.widget.Scene;

public class FlowerItem
 extends MenuItem
{
private Flower flower;
private int index;
private Sprite label;

public FlowerItem(Scene parent, Flower flower, int flowerIndex)
{
	super(parent, null, "");
	this.flower = flower;
	this.index = flowerIndex;
	
	label = new Sprite(null);
	updateLabel();
}


public void refresh()
{
	setImage(flower.getBitmap(app));
	// Category 0 is generic; tulips and roses get their type's scaled icon offset.
	if (flower.category > 0)  // not generic
	{
		icon.x += Flower.offsetX(flower.category)*scale;
		icon.y += Flower.offsetY(flower.category)*scale;
	}
}


final void updateLabel()
{
	if ( flower.getCount() <= 0 && flower.coinPrice.get() != 0)
	{
		if (flower.locked)
		{
			label.setBitmap(MenuScreen.getLevelIcon());
			// Short form of the requirement: "Spcl" when the need exceeds the max level, otherwise
			// just the number.
			caption.text
				= (flower.requiredLevel.get() > GameState.maxLevel.get()
						   ? "Spcl"
						   : flower.requiredLevel.get() + "");
		}
		else
		{
			if (flower.coinPrice.get() > 0)
			{
				label.setBitmap(MenuScreen.getCoinIcon());
				caption.text = flower.coinPrice.get() + "";
			}
			else
			{
				label.setBitmap(MenuScreen.getPriceIcon());
				caption.text = flower.priceLabel;
			}
		}
	}
	else
	{
		label.setBitmap(null);
		caption.text = App.getStringById(R.string.owned);
	}

	// The icon is centered left of the caption text. With width 200, text 40 wide and scale 1, its
	// center x is 100 - 20 - 5 = 75.
	Rect rect = caption.getBounds();
	label.setCenter(
		width/2f - (rect.right - rect.left)/2 - 5*scale,
		caption.y - (rect.bottom - rect.top)/2);

	// adjust to be not overlapping the # or "Spcl"
	caption.x = width/2f + label.width/2f;
}


@Override
public void onClick(float xOffset, float yOffset)
{
	app.soundPlayer.play(Sfx.CLICK);
	if (flower.locked)
		view.showDialog(new PurchaseMenu(
			app, state, view, dialog,
			new ActionHolder(flower, new FlowerRefresher(this))));
	else
		view.showDialog(new FlowerSelector(app, state, (OutsideView)view, dialog, flower, index));
}

@Override
public void draw(Canvas canvas)
{
	super.draw(canvas);
	label.draw(canvas);
}
}
