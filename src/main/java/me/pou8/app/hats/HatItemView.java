/*
 * Shop entry for a hat; getHat casts the wrapped type to Hat.
 */
package me.pou8.app.hats;

import me.pou8.app.purchase.FoodType;
import me.pou8.app.purchase.Item;
import me.pou8.app.game.purchase.FoodItem;

public class HatItemView extends FoodItem {
    public HatItemView(FoodType foodType, Item item) {
        super(foodType, item);
    }

    public Hat getHat() {
        return (Hat) this.game;
    }
}
