/*
 * Top-level lipstick menu: an optional remove entry followed by one button per lipstick type, each
 * carrying the same Product down the dialog chain for previews.
 */
package me.pou8.app.g.p.lipstick;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.growth.GameState;
import me.pou8.app.character.model.Product;

public class LipstickMenu extends Scene {
    private boolean showRemove;
    private Product product;

    public LipstickMenu(App app, GameState gameState, AppView view, Dialog2 dialog, boolean showRemove, Product product) {
        super(app, gameState, view, dialog, true, app.getString(R.string.lipsticks));

        this.showRemove = showRemove;
        this.product = product;
    }

    @Override
    public ArrayList createItems() {
        ArrayList list = new ArrayList();

        // The remove button appears only when the caller asked for it and a lipstick is currently
        // selected; with nothing selected there is nothing to remove.
        if (showRemove && state.lipsticks.selected != null) {
            list.add(new RemoveLipstickButton(this, product));
        }

        list.add(new LipstickButton(this, 100, product));
        list.add(new LipstickButton(this, 200, product));

        return list;
    }

}
