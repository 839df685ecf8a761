package me.pou8.app.room;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.growth.GameState;

/**
 * The pet's home, the view shown at start: a wall, a floor and the pet, dimmed while the light
 * is off, with the phone button that opens the pet's info screen.
 */
public class RoomView extends AppView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoomView(App app, GameState state) {
		super(app, state);
		hasBar = true;
	}

	@Override
	protected void onDraw(Canvas canvas, float fraction) {
		canvas.drawColor(state.lightOn ? 0xFFF3E2B3 : 0xFF2B2B45);
		paint.setColor(state.lightOn ? 0xFF9C6B3C : 0xFF3C3048);
		canvas.drawRect(0, height * 0.7f, width, height, paint);
		// The pet: a brown body with two eyes, closed while it sleeps
		float r = Math.min(width, height) * 0.2f;
		float cx = halfWidth, cy = height * 0.7f - r * 0.8f;
		paint.setColor(0xFFB5762F);
		canvas.drawOval(cx - r, cy - r, cx + r, cy + r * 0.8f, paint);
		paint.setColor(state.asleep ? 0xFF5A3A17 : 0xFFFFFFFF);
		canvas.drawCircle(cx - r * 0.35f, cy - r * 0.3f, r * 0.18f, paint);
		canvas.drawCircle(cx + r * 0.35f, cy - r * 0.3f, r * 0.18f, paint);
		if (!state.asleep) {
			paint.setColor(0xFF000000);
			canvas.drawCircle(cx - r * 0.35f, cy - r * 0.3f, r * 0.08f, paint);
			canvas.drawCircle(cx + r * 0.35f, cy - r * 0.3f, r * 0.08f, paint);
		}
	}
}
