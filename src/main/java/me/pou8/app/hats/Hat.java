/*
 * Describes one shop hat: its level requirement, coin price, display name, preview placement and
 * icon. Most answers come from switches on the category kind that getCategoryId reads. Layered
 * hats also pack two-digit tint values into the item id, and partValue and getName pull them out
 * the same way. Icons are stacked from PNG layers under hats/, each tinted by one id part, through
 * HatLayerDrawer or HatOverlayDrawer. Tinted layers, preview images and finished icons go through
 * the App bitmap cache.
 */
package me.pou8.app.hats;

import android.graphics.Bitmap;
import android.text.TextUtils;

import me.pou8.app.App;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.Util;
import me.pou8.app.game.purchase.FoodCategory;
import me.pou8.app.purchase.FoodType;
import me.pou8.app.purchase.ShopItem;
import me.pou8.app.growth.GameState;

public class Hat extends FoodType {
    /**
     * Null for a hat built from tinted layers, otherwise the name of its fixed image; getIcon and
     * getName both branch on it.
     */
    private String variant;

    public Hat(FoodCategory category, int ownerId, String variantName) {
        super(category, ownerId);
        this.variant = variantName;
    }

    /**
     * Layer count handed to HatLayerDrawer: 804 gives 3, while 200, 650, 802 and 803 give 2. Any
     * other kind gives 1, which means a single layer and no HatLayerDrawer.
     */
    public static int tierOf(int categoryId) {
        switch (categoryId) {
            case 200:
            case 650:
            case 802:
            case 803:
                return 2;
            case 804:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * Six kinds store one value as the offset from the kind, so owner 605 in category 600 gives 5
     * for every part. Other kinds pack fields: for 120503200, part 1 is (120503200/1000)%100 = 3,
     * part 2 is (120503200/100000)%100 = 5, and part 3 is 120503200/10000000 = 12. Part 3 has no
     * modulo, so higher digits also land in it.
     */
    int partValue(int ownerId, int part) {
        int categoryId = getCategoryId();
        switch (categoryId) {
            case 580:
            case 600:
            case 620:
            case 740:
            case 760:
            case 780:
                return ownerId - categoryId;
            default:
                if (part == 1) {
                    return (ownerId / 1000) % 100;
                } else if (part == 2) {
                    return (ownerId / 100000) % 100;
                } else {
                    return ownerId / 10000000;
                }
        }
    }

    /**
     * For category 200, layer 2, detail 5 and no preview, the cache path is hats/200/l2 with
     * quality key "5". A hit skips both loading and tinting. Detail 6 bypasses tinting and this
     * cache, so the "6" slot under a previews path only ever holds loadImage's untinted resized
     * image.
     */
    final Bitmap loadLayer(int categoryId, int layer, int detail, boolean preview) {
        String layerName = categoryId + "/l" + layer;
        if (detail == 6) {
            return loadImage(layerName, preview);
        }
        String imagePath = "hats/" + (preview ? "previews/" : "") + layerName;
        String imageQuality = "" + detail;
        Bitmap cachedImage = App.loadCachedBitmap(imagePath, imageQuality);
        if (cachedImage != null) {
            return cachedImage;
        }
        // The source comes from loadImage, so a preview layer is resized before it is tinted.
        Bitmap tintedBitmap = Util.tint(loadImage(layerName, preview), detail);
        App.saveBitmap(tintedBitmap, imagePath, imageQuality);
        return tintedBitmap;
    }

    /**
     * Full-size images are read from assets on every call. Previews are scaled to 140 by 110 times
     * App.widthScale and cached under hats/previews/<name>, so later requests skip both the read
     * and the resize.
     */
    Bitmap loadImage(String name, boolean preview) {
        Bitmap loadAsset;
        if (!preview) {
            return Assets.load("hats/" + name + ".png");
        }
        String path = "hats/previews/" + name;
        Bitmap loadCachedBitmap = App.loadCachedBitmap(path, "6");
        if (loadCachedBitmap != null) {
            return loadCachedBitmap;
        }
        loadAsset = Assets.resize(Assets.load("hats/" + name + ".png"), 140.0f * App.widthScale, 110.0f * App.widthScale);
        App.saveBitmap(loadAsset, path, "6");
        return loadAsset;
    }

    public static boolean isLimited(int i) {
        switch (i) {
            case 650:
                return true;
            default:
                return false;
        }
    }

    /**
     * Throws ClassCastException if the category given to the constructor is not a HatCategory.
     */
    private int getCategoryId() {
        return ((HatCategory) this.category).getKind();
    }

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public int getRequiredLevel(ShopItem shopItem) {
        int itemId = getItemId();
        // Items needing max follow GameState.maxLevel instead of a fixed number.
        int max = GameState.maxLevel.get() + 1;
        switch (getCategoryId()) {
            case 100:
                switch (itemId) {
                    case 101:
                        return 1;
                    case 102:
                    case 103:
                    case 104:
                        return 5;
                    case 105:
                    case 106:
                    case 112:
                    case 113:
                    case 114:
                    case 115:
                        return max;
                    case 107:
                        return 10;
                    case 108:
                        return 15;
                    case 109:
                    case 110:
                        return 20;
                    case 111:
                        return 40;
                    // Unlisted ids in category 100, and unlisted categories, need level 0.
                    default:
                        return 0;
                }
            case 200:
                return 15;
            case 300:
                return 20;
            case 310:
                return 25;
            case 400:
                return 35;
            case 500:
                return itemId == 501 ? 30 : 35;
            case 580:
                return 80;
            case 600:
                return 40;
            case 620:
                return 80;
            case 650:
                return 60;
            case 700:
                return max;
            case 740:
                return 40;
            case 760:
                return 45;
            case 780:
                return 50;
            case 801:
                return 20;
            case 802:
                return 25;
            case 803:
                return 30;
            case 804:
                return 60;
            case 805:
                return 60;
            default:
                return 0;
        }
    }

    /**
     * The preview icon is cached under hats/options and the full icon under hats, both keyed by
     * item id. On a miss, a named hat loads its single image; a layered hat starts from layer 1
     * tinted by part 1 and adds layers on top. The result is saved, so the next call for the same
     * id and mode is a hit.
     */
    public Bitmap getIcon(boolean preview) {
        int itemId = getItemId();
        int categoryId = getCategoryId();
        String folder = "hats" + (preview ? "/options" : "");
        String key = "" + itemId;
        Bitmap loadCachedBitmap = App.loadCachedBitmap(folder, key);
        if (loadCachedBitmap != null) {
            return loadCachedBitmap;
        }
        Bitmap icon;
        if (this.variant != null) {
            // Item 702 ignores its variant name and uses the red image tinted with 16.
            if (itemId == 702) {
                icon = Util.tint(loadImage(categoryId + "/red", preview), 16);
            } else {
                icon = loadImage(categoryId + "/" + this.variant, preview);
            }
        } else {
            int partValue = partValue(itemId, 1);
            int tierOf = tierOf(categoryId);
            // In category 620 (tier 1), a part-1 value of 1 swaps the tinted layer for a separate
            // black image.
            if (categoryId == 620 && partValue == 1) {
                icon = loadImage(categoryId + "/black", preview);
            } else {
                icon = loadLayer(categoryId, 1, partValue, preview);
            }
            // partValue is passed on so that category 803 can reuse the part-1 tint for its third
            // layer.
            if (tierOf > 1) {
                icon = icon != null ? Assets.compose(icon.getWidth(), icon.getHeight(), new HatLayerDrawer(this, icon, categoryId, itemId, preview, tierOf, partValue)) : loadCachedBitmap;
            } else if (categoryId == 780) {
                icon = Assets.compose(icon.getWidth(), icon.getHeight(), new HatOverlayDrawer(this, icon, categoryId, preview));
            }
        }
        App.saveBitmap(icon, folder, key);
        return icon;
    }

    /**
     * Unknown kinds, and unlisted ids in category 100, cost 0. Item 110 costs 3499 and item 109
     * costs 2999, even though both need level 20.
     */
    @Override
    public int getPrice(ShopItem shopItem) {
        int itemId = getItemId();
        switch (getCategoryId()) {
            case 100:
                switch (itemId) {
                    case 101:
                        return 499;
                    case 102:
                    case 103:
                    case 104:
                        return 999;
                    case 105:
                    case 106:
                    case 112:
                    case 113:
                    case 114:
                    case 115:
                        return 1499;
                    case 107:
                        return 1999;
                    case 108:
                        return 2499;
                    case 109:
                        return 2999;
                    case 110:
                        return 3499;
                    case 111:
                        return 3999;
                    default:
                        return 0;
                }
            case 200:
                return 1999;
            case 300:
                return 2499;
            case 310:
                return 2999;
            case 400:
                return 3999;
            case 500:
                return itemId == 501 ? 999 : 1499;
            case 580:
                return 2499;
            case 600:
                return 1499;
            case 620:
                return 2999;
            case 650:
                return 2499;
            case 700:
                return 3999;
            case 740:
                return 1499;
            case 760:
                return 3499;
            case 780:
                return 3499;
            case 801:
                return 499;
            case 802:
                return 599;
            case 803:
                return 699;
            case 804:
                return 4999;
            case 805:
                return 4999;
            default:
                return 0;
        }
    }

    /**
     * A dashed variant such as a-b is translated piece by piece and rejoined with dashes. Layered
     * hats label their id fields with Util.labelOf, using the same offsets and two-digit fields as
     * partValue.
     */
    public String getName() {
        String name;
        if (this.variant != null) {
            if (this.variant.contains("-")) {
                String[] split = this.variant.split("-");
                String[] strArr = new String[split.length];
                for (int i = 0; i < split.length; i++) {
                    strArr[i] = App.getStringByResName(split[i]);
                }
                return TextUtils.join("-", strArr);
            }
            name = App.getStringByResName(this.variant);
        } else {
            int itemId = getItemId();
            int categoryId = ((HatCategory) this.category).getKind();
            switch (categoryId) {
                case 580:
                case 600:
                case 620:
                case 740:
                case 760:
                case 780:
                    name = Util.labelOf(itemId - categoryId);
                    break;
                default:
                    int parts = itemId / 1000;
                    int first = parts % 100;
                    // A zero first field gives an empty name; a zero second field keeps the first
                    // label alone.
                    if (first == 0) {
                        name = "";
                        break;
                    }
                    name = Util.labelOf(first);
                    int second = (parts / 100) % 100;
                    if (second == 0) {
                        break;
                    }
                    int third = (parts / 10000) % 100;
                    if (third != 0) {
                        name = Util.labelOf(third);
                        break;
                    }
                    // With fields 3, 5 and 0, the name is labelOf(3) + "-" + labelOf(5).
                    name = name + "-" + Util.labelOf(second);
                    break;
            }
        }
        return name;
    }

    /**
     * Unlisted kinds, including 100, 200 and 500, return 0.
     */
    public int getPreviewOffset() {
        switch (getCategoryId()) {
            case 300:
            case 310:
                return 40;
            case 400:
                return 25;
            case 580:
                return 11;
            case 600:
                return -20;
            case 620:
                return -30;
            case 700:
                return 20;
            case 760:
                return 5;
            case 780:
                return 1;
            case 801:
            case 802:
            case 803:
                return -50;
            default:
                return 0;
        }
    }

    /**
     * Every listed kind is negative; unlisted kinds return 0.
     */
    public int getPreviewX() {
        switch (getCategoryId()) {
            case 100:
            case 500:
                return -160;
            case 200:
                return -187;
            case 300:
            case 310:
            case 400:
                return -150;
            case 580:
                return -135;
            case 600:
                return -147;
            case 620:
                return -156;
            case 650:
                return -158;
            case 700:
                return -170;
            case 740:
                return -180;
            case 760:
                return -205;
            case 780:
                return -210;
            case 801:
            case 802:
            case 803:
                return -130;
            case 804:
                return -153;
            case 805:
                return -145;
            default:
                return 0;
        }
    }
}
