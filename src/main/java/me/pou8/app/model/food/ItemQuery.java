/*
 * Makes the Food objects of one kind from the KINDS table, numbered on from the kind.
 */
package me.pou8.app.model.food;

import java.util.ArrayList;

/**
 * The foods of one kind.
 */
public class ItemQuery {
	/** The kinds of food, each with how many foods it has: vegetables (350) and sushi (400). */
	static final int[][] KINDS = { { 350, 4 }, { 400, 4 } };
	private final int kind;

	public ItemQuery(int kind) {
		this.kind = kind;
	}

	/** The foods of the kind (FoodTypes), none for a kind there is not. */
	public ArrayList getItems() {
		ArrayList foods = new ArrayList();
		for (int[] entry : KINDS) {
			// Only the kind's own row adds foods: kind 350 gives 351 to 354, and a kind missing
			// from KINDS gives an empty list.
			for (int i = 1; entry[0] == kind && i <= entry[1]; i++) {
				foods.add(new Food(kind, kind + i));
			}
		}
		return foods;
	}
}
