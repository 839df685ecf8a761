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
	/** The room shown. */
	public int mode;

	public RoomView(App app, GameState state) {
		super(app, state);
		hasBar = true;
	}

	@Override
	protected void onDraw(Canvas canvas, float fraction) {
		canvas.drawColor(state.lightOn ? 0xFFF3E2B3 : 0xFF2B2B45);
		paint.setColor(state.lightOn ? 0xFF9C6B3C : 0xFF3C3048);
		canvas.drawRect(0, height * 0.7f, width, height, paint);
		float r = Math.min(width, height) * 0.2f;
		product.draw(canvas, halfWidth, height * 0.7f - r * 0.8f, r);
	}

	/** Shows the room of that mode (3 the potion room). */
	public void setMode(int mode) {
		this.mode = mode;
	}
}
