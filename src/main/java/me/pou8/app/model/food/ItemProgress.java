/*
 * One food's eaten count, a Counter that FoodStats saves and reads back.
 */
package me.pou8.app.model.food;

import java.io.Serializable;

import me.pou8.app.util.Counter;

/**
 * How often the pet has eaten one food.
 */
public class ItemProgress implements Serializable {
	public Counter eaten = new Counter();
}
