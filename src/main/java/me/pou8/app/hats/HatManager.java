/*
 * Holds hat ownership through the Item base class plus the selected hat. The selection is saved as
 * its owner id under key "a" and restored through the catalog's legacy id conversion. A HatCatalog
 * is the catalog, and each shop entry is a HatItemView.
 */
package me.pou8.app.hats;

import me.pou8.app.purchase.FoodType;
import me.pou8.app.purchase.Item;
import me.pou8.app.purchase.ShopItem;

import org.json.JSONObject;

public class HatManager extends Item {
    public HatItemView selectedHat;

    public HatManager() {
        super(new HatCatalog(), null);
    }

    @Override
    protected ShopItem createShopItem(FoodType foodType) {
        return new HatItemView(foodType, this);
    }

    @Override
    public void reset() { }

    @Override
    public void load(String data, int version, int build) {
        // An empty string leaves the state untouched. Exceptions during parsing are caught and
        // dropped.
        if (!data.equals("")) {
            try {
                JSONObject json = new JSONObject(data);
                load(json, version, build);
                // optInt returns 0 when "a" is missing. Old ids go through adjustId before lookup.
                this.selectedHat = (HatItemView) findById(this.catalog.adjustId(json.optInt("a"), version, build));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        if (json != null) {
            try {
                // With no hat selected, "a" is left out, and loading then reads 0.
                if (this.selectedHat != null) {
                    json.put("a", this.selectedHat.getOwnerId());
                }
            } catch (Exception e) {
            }
        }
        return json;
    }
}
