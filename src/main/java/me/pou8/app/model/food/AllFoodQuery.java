/*
 * Gathers every food by asking an ItemQuery for each kind, in the order of ItemQuery.KINDS.
 */
package me.pou8.app.model.food;

import java.util.ArrayList;

/**
 * Every food, kind by kind.
 */
public class AllFoodQuery {

	public ArrayList getAll() {
		ArrayList foods = new ArrayList();
		for (int[] entry : ItemQuery.KINDS) {
			foods.addAll(new ItemQuery(entry[0]).getItems());
		}
		return foods;
	}
}
