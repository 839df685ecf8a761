/*
 * Walks the outfit catalogue as a work list, breadth first. Nodes that have sub-items are
 * expanded; for a leaf, each colour option's item id is passed to PetOutfit.fromCode, and the id
 * must appear among the options of the outfit returned. The failure message names the node's code
 * and the id.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import me.pou8.app.dressup.OutfitCatalog;
import me.pou8.app.dressup.OutfitVariant;
import me.pou8.app.dressup.PetOutfit;
import me.pou8.app.purchase.FoodType;

public class OutfitTreeTest {

	/** Every outfit the tree offers is found again from its code, as a save is read back. */
	@Test
	public void everyOutfitOfTheTreeIsFoundFromItsCode() {
		// Raw lists, so every element is cast to PetOutfit or FoodType.
		ArrayList nodes = new OutfitCatalog().getCategories();
		while (!nodes.isEmpty()) {
			PetOutfit node = (PetOutfit) nodes.remove(0);
			if (node.getSubItems() != null) {
				nodes.addAll(node.getSubItems());
				continue;
			}
			for (Object option : node.getColorOptions()) {
				int code = ((FoodType) option).getItemId();
				boolean found = false;
				for (Object again : ((PetOutfit) PetOutfit.fromCode(code)).getColorOptions()) {
					found |= ((FoodType) again).getItemId() == code;
				}
				assertTrue(node.getCode() + " " + code, found);
			}
		}
	}
}
