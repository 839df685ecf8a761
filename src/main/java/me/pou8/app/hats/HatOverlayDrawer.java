/*
 * Draws category 780's composite icon: the tinted base layer, then the untinted <category>/o image
 * from loadImage on top. Hat.getIcon uses it when category 780 adds its overlay.
 */
package me.pou8.app.hats;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou8.app.engine.draw.CanvasCallback;
import me.pou8.app.engine.graphics.Sprite;

class HatOverlayDrawer implements CanvasCallback {
    final Hat hat;
    private final Bitmap base;
    private final int categoryId;
    private final boolean preview;

    HatOverlayDrawer(Hat hat, Bitmap bitmap, int categoryId, boolean preview) {
        this.hat = hat;
        this.base = bitmap;
        this.categoryId = categoryId;
        this.preview = preview;
    }

    @Override
    public void draw(Canvas canvas) {
        new Sprite(this.base).draw(canvas);
        new Sprite(this.hat.loadImage(this.categoryId + "/o", this.preview)).draw(canvas);
    }
}
