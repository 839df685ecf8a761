/*
 * Implemented by FoodType; price and level take the ShopItem, so they can depend on its state.
 */
package me.pou8.app.purchase;

/**
 * What a ShopItem sells: its id, coin price (negative for real money), required level and the
 * store data of a real-money sale.
 */
public interface Game {

	int getItemId();

	int getPrice(ShopItem item);

	int getRequiredLevel(ShopItem item);

	/** Whether one owned copy is all there is to have. */
	boolean isSingle();

	/** The real-money price as text. */
	String getCashPrice();

	String getStoreId();

	String getStoreTitle();
}
