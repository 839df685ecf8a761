/*
 * Draws a tier-2 or tier-3 hat icon onto a canvas: first the base layer, then layer 2 tinted by id
 * part 2, then sometimes a third layer. Hat.getIcon creates it with tierOf as the layer count.
 */
package me.pou8.app.hats;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou8.app.engine.draw.CanvasCallback;
import me.pou8.app.engine.graphics.Sprite;

class HatLayerDrawer implements CanvasCallback {
    final Hat hat;
    private final Bitmap base;
    private final int categoryId;
    private final int itemId;
    private final boolean preview;
    private final int layers;
    private final int firstTint;

    HatLayerDrawer(Hat hat, Bitmap bitmap, int categoryId, int itemId, boolean preview, int layers, int firstTint) {
        this.hat = hat;
        this.base = bitmap;
        this.categoryId = categoryId;
        this.itemId = itemId;
        this.preview = preview;
        this.layers = layers;
        this.firstTint = firstTint;
    }

    @Override
    public void draw(Canvas canvas) {
        new Sprite(this.base).draw(canvas);
        new Sprite(this.hat.loadLayer(this.categoryId, 2, this.hat.partValue(this.itemId, 2), this.preview)).draw(canvas);
        // Three layers tint layer 3 by part 3. With two, category 803 tints layer 3 with the
        // part-1 value and category 200 draws it untinted (detail 6). Other two-layer kinds stop
        // after layer 2.
        if (this.layers > 2) {
            new Sprite(this.hat.loadLayer(this.categoryId, 3, this.hat.partValue(this.itemId, 3), this.preview)).draw(canvas);
        } else if (this.categoryId == 803) {
            new Sprite(this.hat.loadLayer(this.categoryId, 3, this.firstTint, this.preview)).draw(canvas);
        } else if (this.categoryId == 200) {
            new Sprite(this.hat.loadLayer(this.categoryId, 3, 6, this.preview)).draw(canvas);
        }
    }
}
