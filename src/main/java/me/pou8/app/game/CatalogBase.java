/*
 * Declares what each item family provides: a kind number fixed at construction, its save key,
 * older keys, item groups and availability checks. Only adjustId has a body, which returns the id
 * unchanged, so a subclass overrides it to map older ids.
 */
package me.pou8.app.game;

import java.util.ArrayList;

import me.pou8.app.game.purchase.FoodCategory;

/**
 * The content of one family of items: its groups and the key its items are saved under.
 */
public abstract class CatalogBase {

	private final int kind;

	public CatalogBase(int kind) {
		this.kind = kind;
	}

	public int getKind() {
		return kind;
	}

	/** The save key of the family. */
	public abstract String getKey();

	/** The key an older save used, by save version and revision. */
	public abstract String getLabel(int version, int revision);

	/** The group of an item id. */
	public abstract FoodCategory getCategory(int id);

	public abstract ArrayList getCategories();

	public abstract ArrayList getSubCategories();

	public abstract boolean isAvailable(int id, int revision);

	public abstract boolean hasPreview();

	/** The id that an item saved by an older version and revision has now; the same here. */
	public int adjustId(int id, int version, int revision) {
		return id;
	}
}
