package me.pou8.app.g.p.lipstick;

import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.RemoveButton;
import me.pou8.app.character.model.Product;

public class RemoveLipstickButton extends RemoveButton {
    private Product product;

    public RemoveLipstickButton(Scene parent, Product product) {
        super(parent, 110);

        this.product = product;
    }

    @Override
    public void onClick(float posX, float posY) {
        app.soundPlayer.play(Sfx.CLICK);

        // Clears both the stored selection and the preview, marked for the next save, before returning.
        state.lipsticks.selected = null;
        state.changed = true;
        state.modified = true;
        product.lipstick.setItem(null);
        view.goBack();
    }
}
