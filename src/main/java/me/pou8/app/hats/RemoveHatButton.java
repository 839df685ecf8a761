package me.pou8.app.hats;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.screen.MenuItem;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.audio.Sfx;

public class RemoveHatButton extends MenuItem {
    private HatSession session;

    public RemoveHatButton(Scene scene, HatSession hatSession) {
        super(scene, Assets.load("icons/remove.png"), App.getStringById(R.string.remove));
        this.session = hatSession;
    }

    @Override
    public void onClick(float x, float y) {
        this.app.soundPlayer.play(Sfx.CLICK);
        // Clears both the worn hat and the product preview, marked for the next save, then refreshes the view.
        this.session.manager.selectedHat = null;
        this.state.modified = true;
        this.state.changed = true;
        this.session.product.select(null);
        this.view.refresh();
    }
}
