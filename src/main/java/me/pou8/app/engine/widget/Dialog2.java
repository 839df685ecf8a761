/*
 * Base for every screen shown over a view. The constructor sets sizes from App.widthScale, layout
 * places the panel, draw dims the view and paints the panel, and the hooks default to doing
 * nothing. Subclasses build on layout and draw, so the panel values and backdrop must exist before
 * their own parts.
 */
package me.pou8.app.engine.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.growth.GameState;

/**
 * A screen shown over a view in its one slot (AppView.showDialog): a panel over the dimmed view.
 * Back goes to parent, or closes the screen when there is none. The view calls the hooks; each
 * does nothing here unless said.
 */
public abstract class Dialog2 {

	public App app;
	public GameState state;
	public AppView view;
	/** Where back goes; null closes. */
	public Dialog2 parent;
	/** Screen pixels per unit of a 480 pixel wide screen, and ten of them. */
	public float scale, unit;
	/** Screen pixels per unit for the sizes some screens give in dp; the same as scale. */
	public float density;
	/** The panel, set by layout. */
	public float left, top, right, bottom, centerX, centerY;
	/** padding, the inset of a panel's content; sidePadding, that of its left and right edges. */
	public float padding, paddingX, paddingY, sidePadding, margin;
	public boolean closed, laidOut;
	/** Whether touches the screen does not take stay away from the view below. */
	public boolean blocking;
	/** Whether the panel is a frame alone, so that the view within it shows undimmed (a preview). */
	public boolean preview;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Dialog2(App app, GameState state, AppView view, Dialog2 parent, boolean blocking) {
		this.app = app;
		this.state = state;
		this.view = view;
		this.parent = parent;
		this.blocking = blocking;
		// All sizes scale with App.widthScale: at 2, padding is 40, sidePadding 60 and margin 20
		// screen pixels.
		scale = App.widthScale;
		unit = 10 * scale;
		density = scale;
		padding = 20 * scale;
		paddingX = paddingY = padding;
		sidePadding = 30 * scale;
		margin = 10 * scale;
	}

	/**
	 * Places the panel over the view, inset by the margin; subclasses place their parts after
	 * calling it.
	 */
	public void layout() {
		left = margin;
		// Only top is offset by view.top; left, right and bottom are measured from the view's
		// edges.
		top = view.top + margin;
		right = view.width - margin;
		bottom = view.height - margin;
		centerX = (left + right) / 2;
		centerY = (top + bottom) / 2;
		// laidOut marks that the panel values are set; before layout they are all 0.
		laidOut = true;
	}

	public void update(double time) {
	}

	/**
	 * Dims the view and draws the panel; a preview's panel is a frame around the undimmed view.
	 */
	public void draw(Canvas canvas) {
		RectF panel = new RectF(left, top, right, bottom);
		canvas.save();
		if (preview) {
			// The clip leaves the panel's inside undimmed. save and restore around it keep the
			// clip from reaching the panel drawn next.
			canvas.clipOutRect(panel);
		}
		canvas.drawColor(0x80000000);
		canvas.restore();
		paint.setStyle(preview ? Paint.Style.STROKE : Paint.Style.FILL);
		// The stroke width matters only for a preview, whose frame is then as thick as the margin.
		paint.setStrokeWidth(margin);
		paint.setColor(0xF0305A8C);
		canvas.drawRoundRect(panel, padding, padding, paint);
	}

	/**
	 * A press; returns whether the screen took it.
	 */
	public boolean onTouch(float x, float y) {
		// A screen takes no press unless a subclass says so.
		return false;
	}

	public void onTouchUp(float x, float y) {
	}

	public void onDrag(float x, float y) {
	}

	public void onFling(float x, float y, float velocityX, float velocityY) {
	}

	/** The visible part of the view changed. */
	public void setBounds(float left, float right, float pan, float scale) {
	}

	/** Called each time the screen is shown, after layout. */
	public void onOpen() {
	}

	/** Called when a screen that comes back here later takes the slot. */
	public void onHide() {
	}

	/** Called once when the screen goes for good. */
	public void onClose() {
		// A subclass that overrides this must call it, or closed stays false.
		closed = true;
	}

	/** The screen is shown again, or what it shows changed. */
	protected void refresh() {
	}

	/** Back was asked for: the view goes to parent. */
	public void onBack() {
		view.goBack();
	}
}
