package me.pou8.app.character.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import me.pou8.app.App;
import me.pou8.app.engine.Assets;
import me.pou8.app.g.p.lipstick.LipstickItem;
import me.pou8.app.g.p.mustache.MustacheItem;
import me.pou8.app.game.customize.beard.BeardItem;
import me.pou8.app.growth.GameState;
import me.pou8.app.hats.Hat;
import me.pou8.app.hats.HatItemView;
import me.pou8.app.purchase.ShopItem;

/**
 * The pet as it is drawn: its body, eyes and the items it wears. A shop previews an item on it;
 * refresh puts back what the pet's state holds. Its text is the look uploaded with the saved
 * state, so that other players see the pet as it is drawn.
 */
public class Product {
	private final GameState state;
	/** The group of the pet's look that the wear shops show. */
	public int groupId;
	private ShopItem beard;
	/** The worn lipstick, drawn on the mouth. */
	public final Lipstick lipstick = new Lipstick();
	private MustacheItem mustache;
	private Bitmap mustacheBitmap;
	private HatItemView hat;
	private Bitmap hatBitmap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	private Product(GameState state) {
		this.state = state;
		refresh();
	}

	public static Product fromState(GameState state) {
		return new Product(state);
	}

	/** Wears what the pet's state holds. */
	public void refresh() {
		beard = state.beardItems.item;
		lipstick.setItem(state.lipsticks.selected);
		setMustache(state.mustaches.selected);
		select(state.hats.selectedHat);
	}

	/** Shows the beard on the pet; null for none. */
	public void setBeard(ShopItem beard) {
		this.beard = beard;
	}

	/** Shows the mustache on the pet in its colour; null for none. */
	public void setMustache(MustacheItem mustache) {
		this.mustache = mustache;
		mustacheBitmap = mustache == null ? null : mustache.getPreview(App.instance);
	}

	/** Shows the hat on the pet; null for none. */
	public void select(HatItemView hat) {
		this.hat = hat;
		hatBitmap = hat == null ? null : hat.getHat().getIcon(false);
	}

	/** The outfit is not drawn yet; the dress-up shop draws it. */
	public void setDressUp(ShopItem outfit) {
	}

	public ShopItem getBeard() {
		return beard;
	}

	/**
	 * Draws the pet, r wide on each side of cx: a brown body with two eyes, closed while it
	 * sleeps, the beard below them, the lipstick and mustache on it and the hat on top.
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
		if (beard != null) {
			BeardItem item = (BeardItem) beard.game;
			Bitmap bitmap = item.getBitmap();
			// The tier's preview size is the beard's height in hundredths of the body's width
			float h = r * item.getPreviewPrice() / 50;
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, null, new RectF(cx - r * 0.5f, cy + r * 0.05f, cx + r * 0.5f, cy + r * 0.05f + h), paint);
			}
		}
		LipstickItem lips = lipstick.item;
		if (lips != null) {
			// The mouth's outline, as thick as the lipstick's type
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(r * lips.outlineWidth() / 40);
			paint.setColor(lips.color());
			canvas.drawOval(cx - r * 0.25f, cy + r * 0.37f, cx + r * 0.25f, cy + r * 0.53f, paint);
			paint.setStyle(Paint.Style.FILL);
		}
		if (mustacheBitmap != null) {
			// Above the mouth, moved by the type's offset in hundredths of the radius
			float top = cy + r * 0.05f + r * mustache.yOffset() / 100;
			canvas.drawBitmap(mustacheBitmap, null, new RectF(cx - r * 0.45f, top, cx + r * 0.45f, top + r * 0.25f), paint);
		}
		if (hatBitmap != null) {
			// The hat's numbers are in units of a body 300 wide: its left edge from the middle, and
			// how much lower it sits
			Hat item = hat.getHat();
			float u = r / 150, x = item.getPreviewX() * u, bottom = cy - r * 0.6f + item.getPreviewOffset() * u;
			canvas.drawBitmap(hatBitmap, null, new RectF(cx + x, bottom + 2 * x * hatBitmap.getHeight() / hatBitmap.getWidth(), cx - x, bottom), paint);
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

	/**
	 * The look as JSON: whether the pet sleeps ("s") and is dirty ("d"), the worn lipstick ("li")
	 * and mustache ("mu") by id, 0 for none, and the worn hat ("h") and beard ("b").
	 */
	@Override
	public String toString() {
		try {
			JSONObject json = new JSONObject().put("s", state.asleep).put("d", state.dirty);
			json.put("li", lipstick.item == null ? 0 : lipstick.item.id).put("mu", mustache == null ? 0 : mustache.id);
			if (hat != null) {
				json.put("h", hat.getOwnerId());
			}
			return (beard == null ? json : json.put("b", beard.getOwnerId())).toString();
		} catch (JSONException exception) {
			return "{}";
		}
	}

	/** The lipstick the pet wears, or null. */
	public static class Lipstick {
		public LipstickItem item;

		public void setItem(LipstickItem item) {
			this.item = item;
		}
	}
}
