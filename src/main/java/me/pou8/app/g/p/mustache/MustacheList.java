/*
 * Scene listing every mustache of one type as a MustacheView tile, titled directly with the type's
 * display name from MustacheItem.typeName rather than through a string resource.
 */
package me.pou8.app.g.p.mustache;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.growth.GameState;
import me.pou8.app.character.model.Product;

public class MustacheList extends Scene {
    private int type;
    private Product product;

    public MustacheList(App app, GameState gameState, AppView view, Dialog2 dialog, int type, Product product) {
        super(app, gameState, view, dialog, true, MustacheItem.typeName(type));

        this.type = type;
        this.product = product;
    }

    @Override
    public ArrayList createItems() {
        // One view per item, in getItems order, all sharing one Product.
        ArrayList list = new ArrayList();

        // Read from state.mustaches on each call; the unchecked cast below assumes every entry for
        // this type is a MustacheItem.
        ArrayList items = state.mustaches.getItems(type);
        int size = items.size();

        for (int i = 0; i < size; i = i + 1) {
            list.add(new MustacheView(this, (MustacheItem) items.get(i), product));
        }

        return list;
    }
}
