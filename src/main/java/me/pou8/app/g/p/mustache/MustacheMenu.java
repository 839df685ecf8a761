/*
 * Top-level mustache menu: an optional remove entry followed by one button for each of the five
 * mustache types, all sharing one Product for previews.
 */
package me.pou8.app.g.p.mustache;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.growth.GameState;
import me.pou8.app.character.model.Product;

public class MustacheMenu extends Scene {
    private boolean showRemove;
    private Product product;

    public MustacheMenu(App app, GameState gameState, AppView view, Dialog2 dialog, boolean showRemove, Product product) {
        super(app, gameState, view, dialog, true, app.getString(R.string.mustaches));

        this.showRemove = showRemove;
        this.product = product;
    }

    @Override
    public ArrayList createItems() {
        ArrayList list = new ArrayList();

        // The remove button appears only when requested and a mustache is currently selected.
        if (showRemove && state.mustaches.selected != null) {
            list.add(new RemoveMustacheButton(this, product));
        }

        // Types are listed 100, 400, 200, 300, 500, which follows their rising prices in
        // MustacheStore (199, 399, 699, 999, 1299).
        list.add(new MustacheButton(this, 100, product));
        list.add(new MustacheButton(this, 400, product));
        list.add(new MustacheButton(this, 200, product));
        list.add(new MustacheButton(this, 300, product));
        list.add(new MustacheButton(this, 500, product));

        return list;
    }

}
