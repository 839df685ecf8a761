/*
 * Looks up dialog texts from resource ids. Primary texts are the resource itself; secondary ones
 * are found by name, using the id's entry name plus "_2", and serve as both title and message.
 */
package me.pou8.app.shop;

import me.pou8.app.App;

/**
 * Texts of the item choice dialog (7). The primary choice reads the stored title and message
 * resources; the secondary one reads the resources of the same name with "_2" appended.
 */
public class ItemCatalog {

	public static String primaryTitle(int res) {
		return App.getStringById(res);
	}

	public static String primaryMessage(int res) {
		return App.getStringById(res);
	}

	public static String secondaryTitle(int res) {
		// For example, a resource named hats yields the text of hats_2.
		return App.getStringByResName(App.instance.getResources().getResourceEntryName(res) + "_2");
	}

	public static String secondaryMessage(int res) {
		return secondaryTitle(res);
	}
}
