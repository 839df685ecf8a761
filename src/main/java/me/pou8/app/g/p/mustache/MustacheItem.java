/*
 * Describes one mustache for sale, whose id is its type plus a palette offset. The offset picks
 * the localized name and the tint applied to the type's base image, and the tinted result is
 * cached under the item's id; yOffset gives a fixed vertical shift per type.
 */
package me.pou8.app.g.p.mustache;

import android.graphics.Bitmap;

import me.pou8.app.App;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.ColorPalette;
import me.pou8.app.purchase.MenuItem;

public class MustacheItem extends MenuItem {
    public MustacheItem(int type, int id, int price, int level) {
        super(14, id, type, price, level);
    }

    public String getName(App app) {
        return app.getStringByResName(ColorPalette.getNameKey(id - category));
    }

    public static Bitmap loadImage(int type) {
        return Assets.load("mustaches/" + type + "/red.png");
    }

    public int offset() {
        return id - category;
    }

    public Bitmap getPreview(App app) {
        Bitmap preview;

        // For id 203 in category 200 the offset is 3, so the preview is mustaches/200/red.png
        // tinted with offset 3 and cached under "203".
        int offset = id - category;
        // index 6 uses the base image as it is, the others are tinted and cached
        if (offset == 6) {
            preview = Assets.load("mustaches/" + category + "/red.png");
        } else {
            String str = "" + id;
            preview = App.loadCachedBitmap("mustaches", str);

            // On a cache miss the base image is tinted and saved; if tinting gives null, nothing
            // is saved and null is returned.
            if (preview == null) {
                Bitmap buffer = ColorPalette.tint(Assets.load("mustaches/" + category + "/red.png"), offset);
                if (buffer != null) {
                    preview = buffer;
                    App.saveBitmap(preview, "mustaches", str);
                }
            }
        }
        return preview;
    }

    public int shadowSize() {
        return 0;
    }

    /**
     * Fixed display titles for the five types; any other type gets an empty title.
     */
    public static String typeName(int type) {
        switch (type) {
            case 100:
                return "Пушистые";
            case 200:
                return "Шериф";
            case 300:
                return "Француз";
            case 400:
                return "Острые";
            case 500:
                return "Викинг";
        }
        return "";
    }

    public int yOffset() {
        switch (category) {
            case 100:
            case 200:
                return -15;
            case 300:
                return -18;
            case 400:
                return -19;
            case 500:
                return 10;
        }
        return 0;
    }
}
