/*
 * Describes one lipstick for sale, whose id is its type (100 or 200) plus a palette offset; the
 * name, swatch color and outline width are all derived from these two values.
 */
package me.pou8.app.g.p.lipstick;

import me.pou8.app.App;
import me.pou8.app.engine.ColorPalette;
import me.pou8.app.purchase.MenuItem;

public class LipstickItem extends MenuItem {

    public LipstickItem(int type, int id, int price, int level) {
        super(13, id, type, price, level);
    }

    public String getName(App app) {
        return app.getStringByResName(ColorPalette.getNameKey(id - category));
    }

    // the color index is the offset of the id within its type
    public int color() {
        // For id 105 in category 100 the offset is 5, which picks both the palette color here and
        // the name key in getName.
        int offset = id - category;
        switch (offset) {
            case 18:
                return 0xffeeeeee;
            case 1:
                return 0xff111111;
        }
        return ColorPalette.getColor(offset);
    }

    public int outlineWidth() {
        switch (category) {
            case 100:
                return 4;
            case 200:
                return 8;
        }
        return 0;
    }

    /**
     * Gives a string resource name for the list title; any type other than 100 or 200 yields an
     * empty name.
     */
    public static String typeName(int type) {
        switch (type) {
            case 100:
                return "thin";
            case 200:
                return "thick";
        }
        return "";
    }
}
