/*
 * Icon button built from the "mustaches" key that plays the click sound and opens the top-level
 * MustacheMenu, always asking it to offer a remove button when a mustache is selected.
 */
package me.pou8.app.g.p.mustache;

import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.shop.IconButton;
import me.pou8.app.character.model.Product;

public class MustacheCategory extends IconButton {
    private Product product;

    //constructor
    public MustacheCategory(Scene parent, Product product) {
        super(parent, "mustaches");

        this.product = product;
    }

    @Override
    public void onClick(float posX, float posY) {
        app.soundPlayer.play(Sfx.CLICK);

        view.showDialog(new MustacheMenu(app, state, view, dialog, true, product));
    }
}
