/*
 * Lets the player try and confirm one lipstick: preview puts the item on the Product, select
 * stores it in game state and flags a save, and onClose puts back whatever is stored, so an
 * unconfirmed preview is discarded when the screen closes.
 */
package me.pou8.app.g.p.lipstick;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.purchase.MenuItem;
import me.pou8.app.shop.purchase.ItemSelector;
import me.pou8.app.growth.GameState;
import me.pou8.app.character.model.Product;

public class LipstickSelectScreen extends ItemSelector {
    private Product product;

    //constructor
    public LipstickSelectScreen(App app, GameState gameState, AppView view, Dialog2 dialog, LipstickItem item, Product product) {
        super(app, gameState, view, dialog, item, false);
        this.product = product;
    }

    @Override
    protected String preview(MenuItem item) {
        LipstickItem lipstick = (LipstickItem) item;
        product.lipstick.setItem(lipstick);

        return lipstick.getName(app);
    }

    @Override
    protected void select(MenuItem item, boolean free) {
        // The state is flagged only when the selection actually changes, so reselecting the
        // current lipstick does not mark the game as modified; the Product is refreshed either
        // way.
        if (state.lipsticks.selected != (LipstickItem) item) {
            state.lipsticks.selected = (LipstickItem) item;
            state.changed = true;
            state.modified = true;
        }

        product.refresh();

        super.select(item, free);
    }

    @Override
    public void onClose() {
        product.lipstick.setItem(state.lipsticks.selected);
        super.onClose();
    }
}
