/*
 * Draws the lipsticks/c<type>.png bitmap as a 440 by 110 menu entry. When tapped it plays the
 * click sound and opens a LipstickList for its type, passing the shared Product on so a chosen
 * lipstick can be previewed on it.
 */
package me.pou8.app.g.p.lipstick;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.Assets;
import me.pou8.app.ui.menu.Dialog3;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.character.model.Product;

public class LipstickButton extends Dialog3 {
    private Bitmap bitmap;
    private Paint paint;
    private Product product;
    private int type;

    public LipstickButton(Scene parent, int type, Product product) {
        super(parent, 440.0F, 110.0F);

        this.type = type;
        this.product = product;

        // The type is part of the file name, so type 100 loads lipsticks/c100.png.
        bitmap = Assets.load("lipsticks/c" + type + ".png");
        paint = new Paint();
    }

    @Override
    public void update(double timePassed) {
    }

    @Override
    public void onClick(float posX, float posY) {
        app.soundPlayer.play(Sfx.CLICK);

        view.showDialog(new LipstickList(app, state, view, dialog, type, product));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
    }
}
