/*
 * Lets the player try and confirm one mustache: preview puts it on the Product, select stores it
 * in game state and flags a save, and onClose puts the stored mustache back so an unconfirmed
 * preview is discarded.
 */
package me.pou8.app.g.p.mustache;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.purchase.MenuItem;
import me.pou8.app.shop.purchase.ItemSelector;
import me.pou8.app.growth.GameState;
import me.pou8.app.character.model.Product;

public class MustacheSelectScreen extends ItemSelector {
    private Product product;

    //constructor
    public MustacheSelectScreen(App app, GameState gameState, AppView view, Dialog2 dialog, MustacheItem item, Product product) {
        super(app, gameState, view, dialog, item, false);
        this.product = product;
    }

    @Override
    protected String preview(MenuItem item) {
        MustacheItem mustache = (MustacheItem) item;
        product.setMustache(mustache);

        return mustache.getName(app);
    }

    @Override
    protected void select(MenuItem item, boolean free) {
        // Only a real change flags the state, so reselecting the current mustache leaves it
        // unmodified; the Product is refreshed either way.
        if (state.mustaches.selected != (MustacheItem) item) {
            state.mustaches.selected = (MustacheItem) item;
            state.changed = true;
            state.modified = true;
        }

        product.refresh();
        super.select(item, free);
    }

    @Override
    public void onClose() {
        product.setMustache(state.mustaches.selected);
        super.onClose();
    }
}
