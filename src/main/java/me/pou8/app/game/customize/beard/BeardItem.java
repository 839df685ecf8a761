/*
 * Shop item type for one beard, identified by an id that packs its category kind and its colour
 * index together. Price, required level and preview size all come from the category kind, while
 * colour, display name and bitmap come from the index.
 */
package me.pou8.app.game.customize.beard;

import android.graphics.Bitmap;

import me.pou8.app.App;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.Util;
import me.pou8.app.game.purchase.FoodCategory;
import me.pou8.app.purchase.FoodType;
import me.pou8.app.purchase.ShopItem;

public class BeardItem extends FoodType {

	public BeardItem(FoodCategory category, int id) {
		super(category, encodeBeardId(category.getKind(), id));
	}
	
	/**
	 * Recovers the kind from an encoded id: 3020 % 1000 gives 20.
	 */
	public static int extractKind(int id) {
		return id % 1000;
	}
	
	// The item index is stored in the thousands, the category kind in the remainder.
	public static int encodeBeardId(int category, int id) {
		// Kind 20 with index 3 gives 20 + 3000 = 3020; the split only round-trips while kinds stay
		// below 1000.
		return category + id * 1000;
	}
	
	public static Bitmap loadBeardBitmap(int tier, int id) {
		Bitmap bitmap = null;
		// Index 6 is the base image as is; other indexes go through Util.tint and are
		// cached as "tier_index".
		if(id == 6) {
			bitmap = Assets.load("beards/" + tier + ".png");
		} else {
			// Other variants are derived from the base image and cached.
			String name = tier + "_" + id;
			bitmap = App.loadCachedBitmap("beards", name);
			if(bitmap == null) {
				Bitmap src = Assets.load("beards/" + tier + ".png");
				bitmap = Util.tint(src, id);
				if(bitmap != null) {
					App.saveBitmap(bitmap, "beards", name);
				}
			}
		}
		return bitmap;
	}
	
	@Override
	public int getType() {
		return 36;
	}
	
	@Override
	public int getRequiredLevel(ShopItem owner) {
		// Kinds other than 10, 20 and 30 need level 0 here and cost 0 in getPrice.
		switch(getTier()) {
		case 10: return 20; 
		case 20: return 40; 
		case 30: return 60; 
		default: return 0;
		}
	}

	public int getTier() {
		return category.getKind();
	}
	
	@Override
	public int getPrice(ShopItem owner) {
		switch(getTier()) {
		case 10: return 299; 
		case 20: return 599; 
		case 30: return 999; 
		default: return 0;
		}
	}
	
	/**
	 * Undoes the multiply in encodeBeardId: 3020 / 1000 gives index 3.
	 */
	public int getIndex() {
		return getItemId() / 1000;
	}
	
	public int getColor() {
		return Util.getColor(getIndex());
	}
	
	public float getPreviewSize() {
		switch(getTier()) {
		case 10: return 40; 
		case 20: return 45; 
		case 30: return 55;	
		default: return 0;
		}
	}
	
	public String getDisplayName() {
		int index = getIndex();
		String key = Util.getResName(index);
		return App.getStringByResName(key);
	}
	
	public Bitmap getBitmap() {
		return loadBeardBitmap(getTier(), getIndex());
	}
}
