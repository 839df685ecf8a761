package me.pou8.app.game.customize.beard;

import java.util.ArrayList;

import me.pou8.app.game.CatalogBase;
import me.pou8.app.game.purchase.FoodCategory;

public class BeardsCatalog extends CatalogBase {

	public BeardsCatalog() {
		super(36);
	}
	
	@Override
	public String getLabel(int version, int revision) {
		return getKey();
	}
	
	@Override
	public FoodCategory getCategory(int id) {
		// id is an encoded beard id; only its kind remainder picks the category, and a new
		// instance is returned each call.
		int kind = BeardItem.extractKind(id);
		return new BeardCategory(kind);
	}

	@Override
	public ArrayList getCategories() {
		ArrayList result = new ArrayList();
		result.add(new BeardCategory(10));
		result.add(new BeardCategory(20));
		result.add(new BeardCategory(30));
		return result;
	}

	@Override
	public boolean isAvailable(int id, int revision) {
		// Every beard needs revision 158 or higher; the id is ignored.
		return revision >= 158;
	}

	@Override
	public ArrayList getSubCategories() {
		return null;
	}

	@Override
	public String getKey() {
		return "beards";
	}

	@Override
	public boolean hasPreview() {
		return true;
	}
}
