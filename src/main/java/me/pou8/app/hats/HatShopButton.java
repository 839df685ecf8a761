/*
 * Shop button that opens the root hat page. Each tap builds a new HatSession from the game state's
 * hats and this button's product.
 */
package me.pou8.app.hats;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.shop.IconButton;
import me.pou8.app.audio.Sfx;
import me.pou8.app.character.model.Product;

public class HatShopButton extends IconButton {
    private Product shopData;

    public HatShopButton(Scene scene, Product product) {
        super(scene, "hats");
        this.shopData = product;
    }

    @Override
    public void onClick(float x, float y) {
        this.app.soundPlayer.play(Sfx.CLICK);
        // A null category and preset make the page list the catalog's top-level categories, and
        // true allows the remove button.
        this.view.showDialog(new HatCategoryPage(this.app, this.state, this.view, this.dialog, true, null, null, new HatSession(this.state.hats, this.shopData)));
    }
}
