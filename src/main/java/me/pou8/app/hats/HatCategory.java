/*
 * Builds the hat menu as a tree of numbered groups. getItems gives a parent's sub-groups, or null
 * for a leaf, and createItems makes a leaf's Hat objects with ids that forId maps back to that
 * leaf. loadIcon follows the first branch down to a hat and caches each group's picture under its
 * number.
 */
package me.pou8.app.hats;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.engine.Util;
import me.pou8.app.game.CatalogBase;
import me.pou8.app.game.purchase.FoodCategory;

/**
 * A group of the hat menu. The groups 3000, 7000 and 8000 hold sub-groups; the others are leaves
 * that list their hats. The hats of 100, 500 and 700 are named by a variant (a colour's string,
 * also the name of their image); the others are tinted, their colours packed into the id.
 */
public class HatCategory extends FoodCategory {
    /** The colours of the tinted hats: those that the old ids of group 200 name (HatCatalog.adjustId). */
    private static final int[] COLORS = { 1, 6, 7, 9, 13, 16, 18 };

    public HatCategory(int id) {
        super(id);
    }

    /**
     * The leaf group of a hat id. Ids below 1000 are their group's id plus at most 19; the others
     * (FoodType.makeId) carry their group in the last three digits.
     */
    public static HatCategory forId(int itemId) {
        // Worked: 117 / 20 * 20 gives 100, 586 gives 580, and 601300 % 1000 gives 300, the groups
        // createItems built them in.
        return new HatCategory(itemId >= 1000 ? itemId % 1000 : itemId / 20 * 20);
    }

    /** The page title. */
    public String getKey() {
        return App.getStringByResName("hats") + " " + getKind();
    }

    /** The button text. */
    public String getTitle() {
        return getKey();
    }

    @Override
    public ArrayList getItems() {
        switch (getKind()) {
            case 3000:
                return groups(new int[] { 300, 310 });
            case 7000:
                return groups(new int[] { 700, 760, 780 });
            case 8000:
                return groups(new int[] { 801, 802, 803 });
            default:
                // A leaf gets null rather than an empty list, and loadIcon checks for that null to
                // choose the hat branch.
                return null;
        }
    }

    private static ArrayList groups(int[] ids) {
        ArrayList list = new ArrayList();
        for (int id : ids) {
            list.add(new HatCategory(id));
        }
        return list;
    }

    /**
     * The hats of a leaf. Tinted hats of one layer come in each colour; those of more layers in
     * the colour 1 and with one layer in each other colour.
     */
    @Override
    public ArrayList createItems() {
        ArrayList hats = new ArrayList();
        int id = getKind();
        switch (id) {
            case 100:
            case 500:
            case 700:
                // Group 100 has fifteen variants, 101 to 115; groups 500 and 700 have two each,
                // such as 501 and 502.
                for (int i = 1; i <= (id == 100 ? 15 : 2); i++) {
                    hats.add(new Hat(this, id + i, Util.getResName(i)));
                }
                break;
            case 580:
            case 600:
            case 620:
            case 740:
            case 760:
            case 780:
                for (int color : COLORS) {
                    // One layer only: the colour is added to the group id, so group 580 in colour
                    // 6 is 586.
                    hats.add(new Hat(this, id + color, null));
                }
                break;
            default:
                // Hat.tierOf gives the number of layers, and each layer adds one pair of digits to
                // the id.
                int tier = Hat.tierOf(id);
                for (int part = 1; part <= tier; part++) {
                    for (int color : COLORS) {
                        // Colour 1 is taken only with the first layer, so the all-1 hat is listed
                        // once; a leaf of two layers gives 7 + 6 = 13 hats.
                        if (color != 1 || part == 1) {
                            int code = id;
                            // Two digits a part from the thousands up, as Hat.partValue reads them
                            for (int p = 1, unit = 1000; p <= tier; p++, unit *= 100) {
                                // Trace for group 300 with two layers: layer 2 in colour 6 gives
                                // 300 + 1 × 1000 + 6 × 100000 = 601300.
                                code += (p == part ? color : 1) * unit;
                            }
                            hats.add(new Hat(this, code, null));
                        }
                    }
                }
        }
        return hats;
    }

    /**
     * The group's icon: the picture of its first hat, or its first sub-group's icon. Runs on the
     * page's loader thread; icons keeps the icons made in that run by group id. The second map
     * is not needed by this content.
     */
    public Bitmap loadIcon(CatalogBase catalog, SparseArray icons, SparseArray unused) {
        // A group already done in this run is reused, sub-groups included, because each one is
        // stored under its own number.
        Bitmap icon = (Bitmap) icons.get(getKind());
        if (icon == null) {
            ArrayList groups = getItems();
            // A parent recurses into its first sub-group until it reaches a leaf, whose first hat
            // draws the picture; catalog.hasPreview() is passed on to getIcon.
            icon = groups != null ? ((HatCategory) groups.get(0)).loadIcon(catalog, icons, unused)
                    : ((Hat) createItems().get(0)).getIcon(catalog.hasPreview());
            icons.put(getKind(), icon);
        }
        return icon;
    }
}
