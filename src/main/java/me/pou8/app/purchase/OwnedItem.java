/*
 * Wraps a Product with a list of entries; isPresent() is true only when a non-null product was
 * given.
 */
package me.pou8.app.purchase;

import java.util.ArrayList;

import me.pou8.app.character.model.Product;

public class OwnedItem {
    public Product product;
    public ArrayList entries;

    public OwnedItem(Product product) {
        this.product = product;
    }

    public boolean isPresent() {
        return this.product != null;
    }
}
