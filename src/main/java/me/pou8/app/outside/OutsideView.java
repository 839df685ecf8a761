package me.pou8.app.outside;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.growth.GameState;

/**
 * Outside the pet's home: sky, grass and the pet, with the phone button of the info screen. The
 * garden's clouds and flowers are not in the build yet.
 */
public class OutsideView extends AppView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public OutsideView(App app, GameState state) {
		super(app, state);
		hasBar = true;
	}

	@Override
	protected void onDraw(Canvas canvas, float fraction) {
		canvas.drawColor(0xFF8FD3F4);
		paint.setColor(0xFF5DBB4C);
		canvas.drawRect(0, height * 0.7f, width, height, paint);
		float r = Math.min(width, height) * 0.2f;
		product.draw(canvas, halfWidth, height * 0.7f - r * 0.8f, r);
	}
}
