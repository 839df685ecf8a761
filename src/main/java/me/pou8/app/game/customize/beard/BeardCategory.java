/*
 * Beard category for one kind value, which supplies the twenty beard items of that kind, a name
 * picked by kind, and a preview image.
 */
package me.pou8.app.game.customize.beard;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou8.app.game.purchase.FoodCategory;

public class BeardCategory extends FoodCategory {

	public BeardCategory(int kind) {
		super(kind);
	}

	@Override
	public ArrayList getItems() {
		return null;
	}

	@Override
	public ArrayList createItems() {
		ArrayList result = new ArrayList();
		// Indexes run from 1 to 20, so kind 10 yields the encoded ids 1010, 2010 and so on up to
		// 20010.
		for(int i = 1; i <= 20; i++) result.add(new BeardItem(this, i));
		return result;
	}

	public String getName() {
		switch(getKind()) {
		case 10: return "Клочок";
		case 20: return "Эспаньолка";
		case 30: return "Дедушка";
		}
		// Kinds other than 10, 20 and 30 get an empty name.
		return "";
	}
	
	public Bitmap getPreview() {
		return BeardItem.loadBeardBitmap(getKind(), 2);
	}
}
