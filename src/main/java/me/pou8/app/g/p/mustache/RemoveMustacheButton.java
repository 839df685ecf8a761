/*
 * Remove entry in MustacheMenu that, when tapped, plays the click sound, clears the selected
 * mustache from game state and from the Product, flags a save and goes back one screen.
 */
package me.pou8.app.g.p.mustache;

import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.RemoveButton;
import me.pou8.app.character.model.Product;

public class RemoveMustacheButton extends RemoveButton {
    private Product product;

    public RemoveMustacheButton(Scene parent, Product product) {
        super(parent, 110);

        this.product = product;
    }

    @Override
    public void onClick(float posX, float posY) {
        app.soundPlayer.play(Sfx.CLICK);

        // Clears the stored selection and the preview, marked for the next save, before returning.
        state.mustaches.selected = null;
        state.changed = true;
        state.modified = true;
        product.setMustache(null);
        view.goBack();
    }
}
