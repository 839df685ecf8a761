/*
 * Pairs the HatManager with the product passed to OwnedItem, and is shared by every page and card
 * opened from one shop visit.
 */
package me.pou8.app.hats;

import me.pou8.app.purchase.OwnedItem;
import me.pou8.app.character.model.Product;

public class HatSession extends OwnedItem {
    public HatManager manager;

    public HatSession(HatManager hatManager, Product product) {
        super(product);
        this.manager = hatManager;
    }
}
