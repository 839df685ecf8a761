/*
 * Icon button built from the "lipsticks" key that plays the click sound and opens the top-level
 * LipstickMenu, always asking it to offer a remove button when a lipstick is selected.
 */
package me.pou8.app.g.p.lipstick;

import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.shop.IconButton;
import me.pou8.app.character.model.Product;

public class LipstickCategory extends IconButton {
    private Product product;

    //constructor
    public LipstickCategory(Scene parent, Product product) {
        super(parent, "lipsticks");

        this.product = product;
    }

    @Override
    public void onClick(float posX, float posY) {
        app.soundPlayer.play(Sfx.CLICK);

        view.showDialog(new LipstickMenu(app, state, view, dialog, true, product));
    }
}
