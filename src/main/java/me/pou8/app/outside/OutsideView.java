/*
 * Paints the outside scene each frame from back to front: sky, cloud, grass, the pet through
 * product, then the flowers. The renderer holds the pictures; setCloud and setFlower only forward
 * to it, and setMode only stores mode and subMode.
 */
package me.pou8.app.outside;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.garden.clouds.Cloud;
import me.pou8.app.garden.flowers.Flower;
import me.pou8.app.growth.GameState;

/**
 * Outside the pet's home: sky with the garden's cloud, grass, the pet and the garden's flowers in
 * front of it, with the bar's buttons.
 */
public class OutsideView extends AppView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Draws the cloud and the flowers. */
	public OutsideRenderer renderer;
	/** The outside shown (3 the garden), and its state. */
	public int mode, subMode;

	public OutsideView(App app, GameState state) {
		super(app, state);
		hasBar = true;
		renderer = new OutsideRenderer(app, state);
	}

	@Override
	protected void onDraw(Canvas canvas, float fraction) {
		// The sky colour fills the whole canvas first; every later step paints over it.
		canvas.drawColor(0xFF8FD3F4);
		renderer.drawSky(canvas, width, height);
		paint.setColor(0xFF5DBB4C);
		// Grass covers the lower 30% of the height.
		canvas.drawRect(0, height * 0.7f, width, height, paint);
		// The pet's size is a fifth of the smaller side, drawn at halfWidth and 0.8 of that above
		// the grass edge.
		float r = Math.min(width, height) * 0.2f;
		product.draw(canvas, halfWidth, height * 0.7f - r * 0.8f, r);
		// The flowers come last, so they are drawn in front of the pet.
		renderer.drawGarden(canvas, width, height);
	}

	/**
	 * Only stores the two values; onDraw does not read them.
	 */
	public void setMode(int mode, int subMode) {
		this.mode = mode;
		this.subMode = subMode;
	}

	/** Shows the cloud in the sky in place of the garden's, until the renderer's refresh. */
	public void setCloud(Cloud cloud) {
		renderer.setCloud(cloud);
	}

	/** Shows the flower in the slot in place of the garden's, until the renderer's refresh. */
	public void setFlower(Flower flower, int slot) {
		renderer.setFlower(flower, slot);
	}
}
