/*
 * fromState builds a Product, and refresh copies the worn items out of GameState into its own
 * fields. The wear and set methods change only those fields, so a shop preview never touches the
 * state, and refresh brings the state's items back. draw paints everything from those fields with
 * one reused Paint, and each step sets its colour and style before drawing; toPng renders that
 * drawing to bytes. toString writes the same fields as JSON, using each item's owner id.
 */
package me.pou8.app.character.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import me.pou8.app.App;
import me.pou8.app.engine.Assets;
import me.pou8.app.g.p.lipstick.LipstickItem;
import me.pou8.app.g.p.mustache.MustacheItem;
import me.pou8.app.dressup.OutfitCatalog;
import me.pou8.app.dressup.OutfitVariant;
import me.pou8.app.game.customize.WearCatalog;
import me.pou8.app.game.customize.WearItem;
import me.pou8.app.game.customize.WornItems;
import me.pou8.app.game.customize.beard.BeardItem;
import me.pou8.app.growth.GameState;
import me.pou8.app.hats.Hat;
import me.pou8.app.hats.HatItemView;
import me.pou8.app.purchase.ShopItem;
import me.pou8.app.util.Palettes;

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
	/**
	 * Taken from the mustache when it is set, so draw reuses it and does not ask the mustache
	 * again.
	 */
	private Bitmap mustacheBitmap;
	private HatItemView hat;
	/**
	 * The hat's icon, set by select together with hat; draw needs both.
	 */
	private Bitmap hatBitmap;
	/** The worn item of each customise family by its kind (WearCatalog's, the outfit's), or null. */
	private final ShopItem[] worn = new ShopItem[OutfitCatalog.KIND + 1];
	/**
	 * Shared by every step of draw, which is why the glasses and lipstick steps switch the style
	 * back to FILL after stroking.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	private Product(GameState state) {
		this.state = state;
		// Because refresh runs here, a new Product already wears what the state holds.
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
		// Each store writes its item into its catalog's kind, so a store whose item is null clears
		// that slot; slots that no store covers keep what they held.
		for (WornItems store : state.wornStores()) {
			worn[store.catalog.getKind()] = store.item;
		}
	}

	/** Shows that item of the family of that kind on the pet; null for none. */
	public void wear(int kind, ShopItem item) {
		// kind must lie from 0 to OutfitCatalog.KIND, the array's last index.
		worn[kind] = item;
	}

	public ShopItem getWorn(int kind) {
		return worn[kind];
	}

	public void setGlasses(ShopItem glasses) {
		wear(WearCatalog.GLASSES, glasses);
	}

	public void setShirt(ShopItem shirt) {
		wear(WearCatalog.SHIRT, shirt);
	}

	public void setEyes(ShopItem eyes) {
		wear(WearCatalog.EYES, eyes);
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

	public void setDressUp(ShopItem outfit) {
		wear(OutfitCatalog.KIND, outfit);
	}

	public ShopItem getBeard() {
		return beard;
	}

	/** The colour of the family's worn item, or 0 for none. */
	private int colorOf(int kind) {
		// The item's game object must be a WearItem; draw calls this only after checking that the
		// slot is not null.
		return worn[kind] == null ? 0 : ((WearItem) worn[kind].game).getColor();
	}

	/**
	 * Draws the pet, r wide on each side of cx: a body in its colour with two eyes, closed while
	 * it sleeps, and what it wears as plain shapes in the items' colours: a patch (pou), the
	 * outfit up to its height, shirt, clothes, socks, shoes, necklace, eye colour, glasses, hair,
	 * a badge (misc), the item held, the beard below the eyes, the lipstick and mustache, and the hat on top.
	 */
	public void draw(Canvas canvas, float cx, float cy, float r) {
		// With no body item, the body takes the palette colour of code 'P'. Every later step draws
		// over this oval, so the order of the steps is the stacking order.
		paint.setColor(worn[WearCatalog.BODY] == null ? Palettes.getColor(Palettes.colorCode('P')) : colorOf(WearCatalog.BODY));
		// The oval runs from r above cy to 0.8 r below it, which is the body's bottom that the
		// outfit is measured from.
		canvas.drawOval(cx - r, cy - r, cx + r, cy + r * 0.8f, paint);
		if (fill(WearCatalog.POU)) {
			canvas.drawCircle(cx, cy + r * 0.35f, r * 0.3f, paint);
		}
		if (fill(OutfitCatalog.KIND)) {
			// The outfit's height is in units of a body 300 wide, up from the body's bottom
			float top = cy + r * 0.8f - ((OutfitVariant) worn[OutfitCatalog.KIND].game).getOutfit().getHeight() * r / 150;
			canvas.drawRoundRect(cx - r * 0.95f, top, cx + r * 0.95f, cy + r * 0.8f, r * 0.4f, r * 0.4f, paint);
		}
		if (fill(WearCatalog.SHIRT)) {
			canvas.drawRect(cx - r * 0.9f, cy + r * 0.2f, cx + r * 0.9f, cy + r * 0.5f, paint);
		}
		if (fill(WearCatalog.CLOTHES)) {
			canvas.drawRect(cx - r * 0.75f, cy + r * 0.5f, cx + r * 0.75f, cy + r * 0.78f, paint);
		}
		if (fill(WearCatalog.SOCKS)) {
			canvas.drawRect(cx - r * 0.6f, cy + r * 0.7f, cx - r * 0.2f, cy + r * 0.9f, paint);
			canvas.drawRect(cx + r * 0.2f, cy + r * 0.7f, cx + r * 0.6f, cy + r * 0.9f, paint);
		}
		if (fill(WearCatalog.SHOES)) {
			canvas.drawOval(cx - r * 0.7f, cy + r * 0.82f, cx - r * 0.1f, cy + r, paint);
			canvas.drawOval(cx + r * 0.1f, cy + r * 0.82f, cx + r * 0.7f, cy + r, paint);
		}
		if (fill(WearCatalog.ACCESSORY)) {
			canvas.drawCircle(cx, cy + r * 0.12f, r * 0.1f, paint);
		}
		// While the pet is asleep, the eye whites take the lid colour and the pupils are skipped.
		paint.setColor(state.asleep ? 0xFF5A3A17 : 0xFFFFFFFF);
		canvas.drawCircle(cx - r * 0.35f, cy - r * 0.3f, r * 0.18f, paint);
		canvas.drawCircle(cx + r * 0.35f, cy - r * 0.3f, r * 0.18f, paint);
		if (!state.asleep) {
			paint.setColor(worn[WearCatalog.EYES] == null ? 0xFF000000 : colorOf(WearCatalog.EYES));
			canvas.drawCircle(cx - r * 0.35f, cy - r * 0.3f, r * 0.08f, paint);
			canvas.drawCircle(cx + r * 0.35f, cy - r * 0.3f, r * 0.08f, paint);
		}
		if (fill(WearCatalog.GLASSES)) {
			// The glasses are outlines, and the style goes back to FILL afterwards because the
			// next items are filled.
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(r * 0.06f);
			canvas.drawCircle(cx - r * 0.35f, cy - r * 0.3f, r * 0.22f, paint);
			canvas.drawCircle(cx + r * 0.35f, cy - r * 0.3f, r * 0.22f, paint);
			canvas.drawLine(cx - r * 0.13f, cy - r * 0.3f, cx + r * 0.13f, cy - r * 0.3f, paint);
			paint.setStyle(Paint.Style.FILL);
		}
		if (fill(WearCatalog.HAIR)) {
			// A new path is built on each draw: a triangle whose tip stands 0.35 r above the top
			// of the body.
			Path tuft = new Path();
			tuft.moveTo(cx - r * 0.3f, cy - r * 0.95f);
			tuft.lineTo(cx, cy - r * 1.35f);
			tuft.lineTo(cx + r * 0.3f, cy - r * 0.95f);
			canvas.drawPath(tuft, paint);
		}
		if (fill(WearCatalog.MISC)) {
			canvas.drawCircle(cx - r * 0.72f, cy - r * 0.7f, r * 0.15f, paint);
		}
		if (fill(WearCatalog.ITEMS)) {
			canvas.drawCircle(cx + r * 1.05f, cy + r * 0.3f, r * 0.2f, paint);
		}
		if (beard != null) {
			BeardItem item = (BeardItem) beard.game;
			Bitmap bitmap = item.getBitmap();
			// The tier's preview size is the beard's height in hundredths of the body's width
			float h = r * item.getPreviewSize() / 50;
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, null, new RectF(cx - r * 0.5f, cy + r * 0.05f, cx + r * 0.5f, cy + r * 0.05f + h), paint);
			}
		}
		LipstickItem lips = lipstick.item;
		if (lips != null) {
			// The mouth's outline, as thick as the lipstick's type
			paint.setStyle(Paint.Style.STROKE);
			// With r 100 and an outline width of 4, the stroke is 10 wide.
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
			// u turns body units into pixels, so with r 150 one unit is one pixel.
			float u = r / 150, x = item.getPreviewX() * u, bottom = cy - r * 0.6f + item.getPreviewOffset() * u;
			// The rectangle is twice the preview X wide and keeps the icon's aspect. With a
			// preview X of -60 and a 120 by 60 icon, it runs from cx - 60 to cx + 60 and its top
			// is 60 above bottom.
			canvas.drawBitmap(hatBitmap, null, new RectF(cx + x, bottom + 2 * x * hatBitmap.getHeight() / hatBitmap.getWidth(), cx - x, bottom), paint);
		}
	}

	/**
	 * The pet alone on a clear square of that side, as PNG: the thumbnail that other players see.
	 */
	public byte[] toPng(int side) {
		// r is half the side, so the body spans the square's full width, centred across and set a
		// little below the middle.
		Bitmap bitmap = Assets.compose(side, side, canvas -> draw(canvas, side / 2f, side * 0.55f, side / 2f));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Sets the paint to the colour of the family's worn item; false when none is worn. */
	private boolean fill(int kind) {
		if (worn[kind] != null) {
			paint.setColor(colorOf(kind));
		}
		return worn[kind] != null;
	}

	/**
	 * The look as JSON: whether the pet sleeps ("s") and is dirty ("d"), the worn item of each
	 * customise family by id under the family's key, the worn lipstick ("li") and mustache ("mu")
	 * by id, 0 for none, and the worn hat ("h") and beard ("b").
	 */
	@Override
	public String toString() {
		try {
			// The flags come first, then only the worn slots add a key, so a family key that is
			// missing means nothing of that family is worn.
			JSONObject json = new JSONObject().put("s", state.asleep).put("d", state.dirty);
			for (ShopItem item : worn) {
				if (item != null) {
					json.put(item.inventory.catalog.getKey(), item.getOwnerId());
				}
			}
			json.put("li", lipstick.item == null ? 0 : lipstick.item.id).put("mu", mustache == null ? 0 : mustache.id);
			if (hat != null) {
				json.put("h", hat.getOwnerId());
			}
			return (beard == null ? json : json.put("b", beard.getOwnerId())).toString();
		} catch (JSONException exception) {
			// On any JSON failure the whole look becomes an empty object instead of a partial one.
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
