/*
 * Scene listing every lipstick of one type as a LipstickView tile, titled with the localized
 * string whose resource name comes from LipstickItem.typeName, so type 100 looks up "thin".
 */
package me.pou8.app.g.p.lipstick;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.growth.GameState;
import me.pou8.app.character.model.Product;

public class LipstickList extends Scene {
    private int type;
    private Product product;

    public LipstickList(App app, GameState gameState, AppView view, Dialog2 dialog, int type, Product product) {
        super(app, gameState, view, dialog, true, app.getStringByResName(LipstickItem.typeName(type)));

        this.type = type;
        this.product = product;
    }

    @Override
    public ArrayList createItems() {
        // Builds one view per item, in the order getItems returns; all views share the same
        // Product.
        ArrayList list = new ArrayList();

        // Reads the items from state.lipsticks on each call; the unchecked cast below assumes
        // every entry for this type is a LipstickItem.
        ArrayList items = state.lipsticks.getItems(type);
        int size = items.size();

        for (int i = 0; i < size; i = i + 1) {
            list.add(new LipstickView(this, (LipstickItem) items.get(i), product));
        }

        return list;
    }
}
