package me.pou8.app.room;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.growth.GameState;
import me.pou8.app.growth.info.InfoScreen;

/**
 * The pet's home, the view shown at start: a wall, a floor and the pet, dimmed while the light
 * is off, with the phone button that opens the pet's info screen.
 */
public class RoomView extends AppView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Sprite infoButton = new Sprite(Assets.load("icons/phone.png"));

	public RoomView(App app, GameState state) {
		super(app, state);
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
		infoButton.setPosition(width - infoButton.width - 10 * App.widthScale, 10 * App.widthScale);
		infoButton.draw(canvas);
	}

	@Override
	protected boolean onTouch(float x, float y) {
		if (infoButton.contains(x, y, false)) {
			app.soundPlayer.play(Sfx.CLICK);
			showDialog(new InfoScreen(app, state, this, null));
			return true;
		}
		return false;
	}
}
