package me.pou8.app.game.customize.beard;

import org.json.JSONObject;

import me.pou8.app.game.purchase.FoodItem;
import me.pou8.app.purchase.FoodType;
import me.pou8.app.purchase.Item;
import me.pou8.app.purchase.ShopItem;

public class BeardsStorage extends Item {

	public ShopItem item;
	
	public BeardsStorage() {
		super(new BeardsCatalog(), null);
	}

	@Override
	protected ShopItem createShopItem(FoodType foodItem) {
		return new FoodItem(foodItem, this);
	}
	
	@Override
	public void reset() {
		
	}
	
	@Override
	public void load(String data, int version, int revision) {
		// An empty text leaves the storage as it was; parse errors are swallowed, so item may stay
		// from before.
		if(!data.equals("")) {
			try {
				JSONObject json = new JSONObject(data);
				load(json, version, revision);
				
				// A missing "a" gives 0 from optInt, which findById is left to handle.
				item = findById(json.optInt("a"));
			} catch(Exception e) {
				
			}
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		if(json != null) {
			try {
				// "a" is written only when a beard is equipped; the key must match the one load
				// reads.
				if(item != null) json.put("a", item.getOwnerId());
			} catch(Exception e) {
				
			}
		}
		return json;
	}
}
