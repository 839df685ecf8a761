/*
 * Callback interface with one method and no arguments.
 */
package me.pou8.app.purchase;

/**
 * Called once when a MenuItem has been bought.
 */
public interface Callback {
	public void onBought();
}
