/*
 * Keeps the bitmaps of one cloud and five flowers, filled from GameState by refresh and replaced
 * one at a time by setCloud and setFlower for previews. OutsideView calls drawSky before the pet
 * and drawGarden after it; both place pictures by their bottom centre and scale them by
 * App.widthScale.
 */
package me.pou8.app.outside;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou8.app.App;
import me.pou8.app.garden.clouds.Cloud;
import me.pou8.app.garden.flowers.Flower;
import me.pou8.app.growth.GameState;

/**
 * The garden as the outside view draws it: the cloud in the sky and the flowers of the five slots
 * on the grass. It shows what the pet's garden holds, or a cloud or flower being previewed in its
 * place until refresh shows the garden again.
 */
public class OutsideRenderer {

	private final App app;
	private final GameState state;
	private Bitmap cloud;
	/**
	 * One picture per garden slot, null for an empty slot.
	 */
	private final Bitmap[] flowers = new Bitmap[5];
	/**
	 * Each slot's flower category, used for its drawing offset; 0 when the slot is empty.
	 */
	private final int[] categories = new int[5];
	/**
	 * Bitmap filtering smooths the pictures as they are scaled.
	 */
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public OutsideRenderer(App app, GameState state) {
		this.app = app;
		this.state = state;
		refresh();
	}

	/**
	 * Shows the pet's cloud and flowers.
	 */
	public void refresh() {
		// Replaces any previewed cloud and flowers with those the state holds.
		setCloud(state.clouds.selectedCloud);
		for (int i = 0; i < flowers.length; i++) {
			setFlower(state.flowers.getFlower(i), i);
		}
	}

	/** Shows the cloud; null shows none. */
	public void setCloud(Cloud c) {
		cloud = c == null ? null : c.getBitmap(app);
	}

	/** Shows the flower in the slot; null leaves it empty. */
	public void setFlower(Flower f, int slot) {
		flowers[slot] = f == null ? null : f.getBitmap(app);
		categories[slot] = f == null ? 0 : f.category;
	}

	/**
	 * The cloud, centred in the sky below the bar.
	 */
	public void drawSky(Canvas canvas, float width, float height) {
		if (cloud != null) {
			// The bottom goes at 10% of the height plus the scaled cloud height, so the cloud's
			// top sits at 10% of the height.
			draw(canvas, cloud, width / 2, height * 0.1f + cloud.getHeight() * App.widthScale);
		}
	}

	/**
	 * The flowers in a row on the grass, slot 0 at the left, in front of the pet.
	 */
	public void drawGarden(Canvas canvas, float width, float height) {
		for (int i = 0; i < flowers.length; i++) {
			if (flowers[i] != null) {
				// Slots sit at sixths of the width: at width 480, x is 80, 160, 240, 320 and 400
				// before the category's offset; bottoms go at 74% of the height, below the grass
				// edge the view draws at 70%.
				draw(canvas, flowers[i], width * (i + 1) / 6 + Flower.offsetX(categories[i]) * App.widthScale,
						height * 0.74f + Flower.offsetY(categories[i]) * App.widthScale);
			}
		}
	}

	/** The picture at its size on a 480 pixel wide screen, its bottom centred on x, y. */
	private void draw(Canvas canvas, Bitmap bitmap, float x, float y) {
		// Both sides scale by App.widthScale, so the picture keeps its shape.
		float w = bitmap.getWidth() * App.widthScale, h = bitmap.getHeight() * App.widthScale;
		// A null source rectangle draws the whole bitmap into the destination.
		canvas.drawBitmap(bitmap, null, new RectF(x - w / 2, y - h, x + w / 2, y), paint);
	}
}
