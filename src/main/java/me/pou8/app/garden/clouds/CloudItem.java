/*
 * Tile in the cloud menu, colored by the cloud's level, that shows the cloud's name and a status
 * row: a level requirement, a coin price, a price label or owned. Clicking a locked cloud opens a
 * purchase dialog whose callback reruns refresh. An unlocked cloud opens the cloud selector.
 */
package me.pou8.app.garden.clouds;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.growth.GameState;
import me.pou8.app.outside.OutsideView;
import me.pou8.app.shop.MenuScreen;
import me.pou8.app.purchase.ActionHolder;
import me.pou8.app.shop.purchase.PurchaseMenu;
import me.pou8.app.ui.Colors;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.engine.widget.Tile;

public class CloudItem
 extends Tile
{
	private Cloud cloud;
	private TextLabel title;
	private Sprite label;
	private TextLabel price;
	
	
	public CloudItem(Scene parent, Cloud cloud)
	{
		super(parent, 215, 100, Colors.getColor(cloud.getLevel()), false);
		this.cloud = cloud;
		
		title = new TextLabel(parent.app.getStringByResName(Colors.getName(cloud.getLevel())),
							  30, Color.WHITE, 5, Color.BLACK, parent.app.typeface);
		
		// The title is placed 10 scaled units from the left and 10 above the vertical middle.
		// refresh positions the status row relative to it, so the title must be placed first.
		title.setPosition(scale * 10, height / 2f - scale * 10);
		refresh();
	}
	
	
	
	final void refresh()
	{
		// A cloud shows as not owned only when its count is zero or less and its price is nonzero,
		// so a free cloud shows as owned.
		if ( cloud.getCount() <= 0 && cloud.coinPrice.get() != 0)
		{
		if (cloud.locked)
		{
		label = new Sprite(MenuScreen.getLevelIcon());
		// With the clouds' required level of 45 this reads as the level string followed by 45. A
		// requirement above the max level shows the special string instead.
		price = new TextLabel((cloud.requiredLevel.get() > GameState.maxLevel.get()
									  ? App.getStringById(R.string.special)
									  : App.getStringById(R.string.level) + " " + cloud.requiredLevel.get()),
							  20, Color.WHITE, 4, Color.BLACK, app.typeface);
		}
		else
		{
		if (cloud.coinPrice.get() > 0)
		{
			label = new Sprite(MenuScreen.getCoinIcon());
			price = new TextLabel(cloud.coinPrice.get() + "",
								  20, Color.WHITE, 4, Color.BLACK, app.typeface);
		}
		else
		{
			// Reached when coinPrice is negative; the cloud's price label takes the place of a
			// number.
			label = new Sprite(MenuScreen.getPriceIcon());
			price = new TextLabel(cloud.priceLabel,
								  20, Color.WHITE, 4, Color.BLACK, app.typeface);
		}
		}
		}
		else
		{
		label = new Sprite(MenuScreen.ownedIcon());
		price = new TextLabel(App.getStringById(R.string.owned),
							  20, Color.WHITE, 4, Color.BLACK, app.typeface);
		}
		
		label.setPosition(title.x, title.y + 10*scale);
		// The price starts 5 scaled units right of the icon and is lowered to sit near the icon's
		// bottom edge.
		price.setPosition(label.x + label.width + 5*scale, label.y + label.height - 6*scale);
	}
	
	
	
	@Override
	public void onClick(float xOffset, float yOffset)
	{
		app.soundPlayer.play(Sfx.CLICK);
		
		if (cloud.locked)
			view.showDialog(new PurchaseMenu(
				app, state, view, dialog,
				new ActionHolder(cloud, new CloudRefresher(this))));
		else
			view.showDialog(new CloudSelector(app, state, (OutsideView)view, dialog, cloud));
	}
	
	
	@Override
	public void draw(Canvas canvas)
	{
		// The tile background is drawn first, so the title, icon and price appear on top of it.
		super.draw(canvas);
		
		title.draw(canvas);
		label.draw(canvas);
		price.draw(canvas);
	}
}
