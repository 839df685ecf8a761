/*
 * Menu button for one mustache type, titled by MustacheItem.typeName and pictured with that type's
 * base image; tapping plays the click sound and opens the MustacheList of that type with the
 * shared Product.
 */
package me.pou8.app.g.p.mustache;

import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.menu.Button2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.character.model.Product;

public class MustacheButton extends Button2 {
    private int type;
    private Product product;

    public MustacheButton(Scene parent, int type, Product product) {
        super(parent, 440, 110, MustacheItem.typeName(type), MustacheItem.loadImage(type), true);

        this.type = type;
        this.product = product;
    }

    @Override
    public void onClick(float posX, float posY) {
        app.soundPlayer.play(Sfx.CLICK);

        view.showDialog(new MustacheList(app, state, view, dialog, type, product));
    }
}
