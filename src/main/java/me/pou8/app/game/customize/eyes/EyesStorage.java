package me.pou8.app.game.customize.eyes;

import me.pou8.app.character.model.Product;
import me.pou8.app.purchase.Item;

/**
 * What the family's shop works on; the family is not in the build yet.
 */
public class EyesStorage {

	public EyesStorage(Item items, Product product) {
	}
}
