/*
 * Draws one item as a tile in its colour, with its name, a status icon and a status text. A tap
 * opens a WearBuyDialog that gets the whole group's shared list, so the dialog can page through
 * it. refreshLabels picks owned, level or price and places the icon under the name and the text to
 * its right. Both the constructor and WearMenu.onClose call it.
 */
package me.pou8.app.game.customize;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.engine.widget.Tile;
import me.pou8.app.growth.GameState;
import me.pou8.app.purchase.ShopItem;
import me.pou8.app.shop.MenuScreen;

/**
 * An item's tile in its colour: its name and state (owned, level needed or special, coin
 * price); a tap opens the buy dialog on it.
 */
public class WearTile extends Tile {

	private final ArrayList items;
	private final ShopItem item;
	private final WearSession session;
	private final TextLabel nameLabel, statusLabel;
	private final Sprite icon = new Sprite(null);

	public WearTile(Scene scene, ArrayList items, ShopItem item, WearSession session) {
		super(scene, 215, 100, ((WearItem) item.game).getColor(), false);
		this.items = items;
		this.item = item;
		this.session = session;
		// The name wraps to the tile width less 10 scaled units on each side, matching its left
		// offset.
		nameLabel = new TextLabel(((WearItem) item.game).getName(), 30, Color.WHITE, 5, Color.BLACK, app.typeface,
				width - 20 * scale);
		nameLabel.setPosition(10 * scale, height / 2f - 10 * scale);
		statusLabel = new TextLabel("", 25, Color.WHITE, 4, Color.BLACK, app.typeface);
		refreshLabels();
	}

	@Override
	public void onClick(float x, float y) {
		app.soundPlayer.play(Sfx.CLICK);
		view.showDialog(new WearBuyDialog(app, state, view, dialog, items, item, session));
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		nameLabel.draw(canvas);
		icon.draw(canvas);
		statusLabel.draw(canvas);
	}

	public void refreshLabels() {
		// Owned takes priority. Otherwise an item that isAvailable reports true shows its level
		// limit, and any other item shows its coin price.
		if (item.isOwned()) {
			icon.setBitmap(MenuScreen.ownedIcon());
			statusLabel.setText(App.getStringById(R.string.owned));
		} else if (item.isAvailable(state)) {
			icon.setBitmap(MenuScreen.getLevelIcon());
			int level = item.getLimit();
			// A limit above the highest level shows the special text instead of a number. Example:
			// with maxLevel 30, a limit of 40 shows special and a limit of 12 shows "level 12".
			statusLabel.setText(level > GameState.maxLevel.get() ? App.getStringById(R.string.special)
					: App.getStringById(R.string.level) + " " + level);
		} else {
			icon.setBitmap(MenuScreen.getCoinIcon());
			statusLabel.setText("" + item.getPrice());
		}
		// Positions are set after the bitmap, because the text is placed from the icon's current
		// width and height.
		icon.setPosition(nameLabel.x, nameLabel.y + 20 * scale);
		statusLabel.setPosition(icon.x + icon.width + 5 * scale, icon.y + icon.height - 2 * scale);
	}
}
