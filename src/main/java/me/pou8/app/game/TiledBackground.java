/*
 * Fills a rectangle of caller-set width and bitmap height with a repeated bitmap, drawn at offsetX
 * and offsetY. Without repeatX the shader is built once in setBitmap; with repeatX it is built
 * only in setOffsetX, so that must be called before the first draw.
 */
package me.pou8.app.game;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class TiledBackground {
    private Bitmap bitmap;
    public float height;
    private Paint paint;
    public float width;
    private float tileWidth;
    public float offsetX;
    public float offsetY;

    private boolean repeatX;

    public TiledBackground(Bitmap bitmap, boolean repeatX) {
        this.repeatX = repeatX;
        this.paint = new Paint();
        setBitmap(bitmap);
    }

    private void updateShader() {
        if(bitmap != null) {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            if(repeatX) {
                Matrix matrix = new Matrix();
                // Shifting the pattern back by offsetX modulo the tile width keeps the tiles on
                // screen tile boundaries while the rectangle moves: offsetX 250 with a tile of 100
                // gives -50, so the tiles start at 200.
                matrix.setTranslate(-offsetX % tileWidth, 0);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
        } else {
            paint.setColor(0xFFFFD400);
        }
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
        if(repeatX) updateShader();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if(bitmap != null) {
            tileWidth = bitmap.getWidth();
            height = bitmap.getHeight();
            if(!repeatX) updateShader();
        }
    }

    public void draw(Canvas c) {
        c.save();
        c.translate(offsetX, offsetY);
        c.drawRect(0, 0, width, height, paint);
        c.restore();
    }
}
