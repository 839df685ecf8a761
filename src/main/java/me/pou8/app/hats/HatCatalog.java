/*
 * Describes the hat catalog to the shared catalog code: its key "hats", the fixed list of
 * top-level categories and the conversion of old saved ids. getCategory resolves an id through
 * HatCategory.forId.
 */
package me.pou8.app.hats;

import java.util.ArrayList;

import me.pou8.app.game.CatalogBase;
import me.pou8.app.game.purchase.FoodCategory;
import me.pou8.app.purchase.FoodType;

public class HatCatalog extends CatalogBase {
    public HatCatalog() {
        super(11);
    }

    // Maps old single-number ids (201-212) saved before build 204 to the composite id format
    @Override
    public int adjustId(int id, int version, int build) {
        // Only ids 201 to 212 saved by builds before 204 are converted; every other id is returned
        // unchanged.
        if (build >= 204 || id <= 200 || id > 212) {
            return id;
        }
        int primary = 1;
        int secondary = 1;
        // Ids 201-206 set the second value with the first at 1, and 207-212 set the first with the
        // second at 1. For example, 207 becomes makeId(200, 6, 1).
        switch (id) {
            case 201:
                secondary = 18;
                break;
            case 202:
                secondary = 6;
                break;
            case 203:
                secondary = 7;
                break;
            case 204:
                secondary = 9;
                break;
            case 205:
                secondary = 16;
                break;
            case 206:
                secondary = 13;
                break;
            case 207:
                secondary = 1;
                primary = 6;
                break;
            case 208:
                secondary = 1;
                primary = 7;
                break;
            case 209:
                secondary = 1;
                primary = 9;
                break;
            case 210:
                secondary = 1;
                primary = 16;
                break;
            case 211:
                secondary = 1;
                primary = 13;
                break;
            case 212:
                secondary = 1;
                primary = 18;
                break;
            default:
                secondary = 1;
                break;
        }
        return FoodType.makeId(200, primary, secondary);
    }

    @Override
    public String getLabel(int id, int version) {
        return getKey();
    }

    @Override
    public FoodCategory getCategory(int id) {
        return HatCategory.forId(id);
    }

    @Override
    public boolean isAvailable(int id, int build) {
        // Ignores the id; availability depends only on the build being 197 or later.
        return build >= 197;
    }

    @Override
    public ArrayList getCategories() {
        // List order is the order of the category buttons on the root hat page.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new HatCategory(8000));
        arrayList.add(new HatCategory(100));
        arrayList.add(new HatCategory(500));
        arrayList.add(new HatCategory(600));
        arrayList.add(new HatCategory(620));
        arrayList.add(new HatCategory(650));
        arrayList.add(new HatCategory(580));
        arrayList.add(new HatCategory(740));
        arrayList.add(new HatCategory(200));
        arrayList.add(new HatCategory(3000));
        arrayList.add(new HatCategory(400));
        arrayList.add(new HatCategory(804));
        arrayList.add(new HatCategory(805));
        arrayList.add(new HatCategory(7000));
        return arrayList;
    }

    @Override
    public ArrayList getSubCategories() {
        // No subcategory list; nesting goes through HatCategory.getItems instead.
        return null;
    }

    @Override
    public String getKey() {
        return "hats";
    }

    @Override
    public boolean hasPreview() {
        return true;
    }
}
