/*
 * Draws over Dialog3's content a red ring, with a radius of 0.3 of the square's side, centred in
 * the square.
 */
package me.pou8.app.game;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou8.app.engine.widget.Scene;
import me.pou8.app.ui.menu.Dialog3;

/**
 * The square "wear nothing" entry placed first in a menu of items: a crossed-out circle.
 */
public class RemoveButton extends Dialog3 {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RemoveButton(Scene scene, int size) {
		super(scene, size, size);
		paint.setColor(0xFFD32F2F);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(size * scale / 12);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// d is r times 1/√2, so the slash's ends lie on the ring at 45 degrees; the stroke is a
		// twelfth of the scaled size.
		float r = width * 0.3f, c = width / 2, d = r * 0.7071f;
		canvas.drawCircle(c, c, r, paint);
		canvas.drawLine(c - d, c - d, c + d, c + d, paint);
	}
}
