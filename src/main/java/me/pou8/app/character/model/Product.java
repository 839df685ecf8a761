package me.pou8.app.character.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import me.pou8.app.engine.Assets;
import me.pou8.app.growth.GameState;

/**
 * The pet's look, uploaded as text with the saved state so that other players see the pet as
 * it is drawn.
 */
public class Product {
	private final GameState state;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Product(GameState state) {
		this.state = state;
	}

	public static Product fromState(GameState state) {
		return new Product(state);
	}

	/**
	 * Draws the pet, r wide on each side of cx: a brown body with two eyes, closed while it
	 * sleeps.
	 */
	public void draw(Canvas canvas, float cx, float cy, float r) {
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

	/**
	 * The pet alone on a clear square of that side, as PNG: the thumbnail that other players see.
	 */
	public byte[] toPng(int side) {
		Bitmap bitmap = Assets.compose(side, side, canvas -> draw(canvas, side / 2f, side * 0.55f, side / 2f));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** The look as JSON: whether the pet sleeps ("s") and is dirty ("d"). */
	@Override
	public String toString() {
		try {
			return new JSONObject().put("s", state.asleep).put("d", state.dirty).toString();
		} catch (JSONException exception) {
			return "{}";
		}
	}
}
