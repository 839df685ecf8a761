/*
 * Tile for one mustache in a MustacheList, colored by the palette entry for the item's offset and
 * showing its name above a status line. updateLabels builds the status icon and text at
 * construction and again when RefreshListener is invoked by the purchase menu. Tapping opens the
 * purchase menu for a locked item and the select screen otherwise.
 */
package me.pou8.app.g.p.mustache;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.ColorPalette;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.engine.widget.Tile;
import me.pou8.app.shop.MenuScreen;
import me.pou8.app.purchase.ActionHolder;
import me.pou8.app.shop.purchase.PurchaseMenu;
import me.pou8.app.growth.GameState;
import me.pou8.app.character.model.Product;

public class MustacheView extends Tile {
    private MustacheItem item;
    private Product product;

    private TextLabel nameLabel;

    private Sprite icon;
    private TextLabel label;

    public MustacheView(Scene parent, MustacheItem item, Product product) {
        super(parent, 215, 100, ColorPalette.getColor(item.offset()), false);
        this.item = item;
        this.product = product;

        nameLabel = new TextLabel(item.getName(parent.app), 30f, Color.WHITE, 5f, Color.BLACK, app.typeface);
        // The name must be placed before updateLabels runs, because the status icon is positioned
        // relative to it.
        nameLabel.setPosition(10f * scale, height / 2f - 10f * scale);

        updateLabels();
    }

    // shows whether the item is owned, locked by level, or priced in coins or otherwise
    final void updateLabels() {
        // Unowned items with a nonzero coin price show a level or price status; owned ones, or
        // those with a coin price of zero, show as owned. For example count 0, coin price 199 and
        // unlocked gives the coin icon and "199".
        if (item.getCount() <= 0 && item.coinPrice.get() != 0) {
            if (item.locked) {
                icon = new Sprite(MenuScreen.getLevelIcon());
                // A required level above the game's maximum shows the special text instead of a
                // level number.
                label = new TextLabel(item.requiredLevel.get() > GameState.maxLevel.get() ? App.getStringById(R.string.special) : (App.getStringById(R.string.level) + " " + item.requiredLevel.get()), 25f, Color.WHITE, 4f, Color.BLACK, app.typeface);
            } else if (item.coinPrice.get() > 0) {
                icon = new Sprite(MenuScreen.getCoinIcon());
                label = new TextLabel(item.coinPrice.get() + "", 25f, Color.WHITE, 4f, Color.BLACK, app.typeface);
            } else {
                // Reached only for a negative coin price, where the item's price label is shown.
                icon = new Sprite(MenuScreen.getPriceIcon());
                label = new TextLabel(item.priceLabel, 25f, Color.WHITE, 4f, Color.BLACK, app.typeface);
            }
        } else {
            icon = new Sprite(MenuScreen.ownedIcon());
            label = new TextLabel(App.getStringById(R.string.owned), 25f, Color.WHITE, 4f, Color.BLACK, app.typeface);
        }

        icon.setPosition(nameLabel.x, nameLabel.y + 20f * scale);
        label.setPosition(icon.x + icon.width + 5f * scale, icon.y + icon.height - 2f * scale);
    }

    @Override
    public void onClick(float posX, float posY) {
        app.soundPlayer.play(Sfx.CLICK);

        if (item.locked) {
            view.showDialog(new PurchaseMenu(app, state, view, dialog, new ActionHolder(item, new RefreshListener(this))));
        } else {
            view.showDialog(new MustacheSelectScreen(app, state, view, dialog, item, product));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        nameLabel.draw(canvas);

        icon.draw(canvas);
        label.draw(canvas);
    }
}
