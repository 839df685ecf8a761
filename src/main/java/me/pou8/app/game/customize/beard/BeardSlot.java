/*
 * Tile for one beard shop item, coloured by the beard's colour index, showing its name, a status
 * icon and a status text. A click opens the purchase dialog for this item with the shared item
 * list. refreshLabels picks the icon and the text, and the owning screen calls it again on close.
 */
package me.pou8.app.game.customize.beard;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.character.model.Product;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.engine.widget.Tile;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.shop.MenuScreen;
import me.pou8.app.purchase.ShopItem;
import me.pou8.app.growth.GameState;

public class BeardSlot extends Tile {

	private ArrayList items;
	private ShopItem shopItem;
	private Product product;
	
	private TextLabel nameLabel;
	private TextLabel statusLabel;
	private Sprite icon;
	
	public BeardSlot(Scene scene, ArrayList items, ShopItem shopItem, Product product) {
		super(scene, 215, 100, ((BeardItem)shopItem.game).getColor(), false);
		
		this.items = items;
		this.shopItem = shopItem;
		BeardItem item = (BeardItem)shopItem.game;
		this.product = product;
		nameLabel = new TextLabel(item.getDisplayName(), 30, Color.WHITE, 5, Color.BLACK, app.typeface);
		nameLabel.setPosition(10 * scale, height / 2f - 10 * scale);
		
		// The icon starts with no bitmap and the status text starts blank; refreshLabels fills
		// both right away.
		icon = new Sprite(null);
		statusLabel = new TextLabel("", 25, Color.WHITE, 4, Color.BLACK, app.typeface);
		
		refreshLabels();
	}
	
	@Override
	public void update(double delta) {
		
	}
	
	@Override
	public void onClick(float x, float y) {
		app.soundPlayer.play(Sfx.CLICK);
		view.showDialog(new BeardSelectButton(app, state, view, dialog, items, shopItem, product));
	}
	
	@Override
	public void draw(Canvas g) {
		super.draw(g);
		nameLabel.draw(g);
		icon.draw(g);
		statusLabel.draw(g);
	}
	
	/**
	 * Checks run in order: owned, then available, then a coin price of 0 or more, else the cash
	 * price. Available items show the level from getLimit, or the special text when that level is
	 * above the game's maximum level.
	 */
	public void refreshLabels() {
		int shopPrice = shopItem.getPrice();
		
		if(shopItem.isOwned()) {
			icon.setBitmap(MenuScreen.ownedIcon());
			statusLabel.setText(App.getStringById(R.string.owned));
		} else
		if(shopItem.isAvailable(state)) {
			icon.setBitmap(MenuScreen.getLevelIcon());
			
			int level = shopItem.getLimit();
			String text;
			if(level > GameState.maxLevel.get()) text = App.getStringById(R.string.special);
			else text = App.getStringById(R.string.level) + " " + level;
			statusLabel.setText(text);
		} else
		if(shopPrice >= 0) {
			icon.setBitmap(MenuScreen.getCoinIcon());
			statusLabel.setText("" + shopPrice);
		} else {
			icon.setBitmap(MenuScreen.getPriceIcon());
			statusLabel.setText(shopItem.game.getCashPrice());
		}
		// Positions are set after the bitmap, because the status text is placed 5 scaled units to
		// the right of the icon's width.
		icon.setPosition(nameLabel.x, nameLabel.y + 20 * scale);
		statusLabel.setPosition(icon.x + icon.width + 5 * scale, icon.y + icon.height - 2 * scale);
	}
}
