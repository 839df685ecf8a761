/*
 * Builds, places, draws and scrolls Dialog3 rows under a header and a back button. layout fills
 * the list through createItems only while ready is false, and then placeRows packs the rows into
 * lines, sets the list band and the greatest scroll, and fires ListItem show and hide changes.
 * Touches follow a press, drag, up order: onTouch records the start, onDrag turns a move of more
 * than ten units into scrolling, and onTouchUp treats a press that never dragged as a tap on a
 * row.
 */
package me.pou8.app.engine.widget;

import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.ui.ListItem;
import me.pou8.app.growth.GameState;
import me.pou8.app.ui.menu.Dialog3;

/**
 * A titled screen with a back button over a scrolling list of rows (Dialog3). The rows are built
 * by createItems when the scene is first laid out, after the subclass constructor has run; they
 * flow left to right in centred lines. A drag scrolls the list and a tap on a row calls its
 * onClick.
 */
public abstract class Scene extends Dialog2 {

	/** The rows, as createItems made them. */
	public ArrayList items = new ArrayList();
	/** Whether the rows are built. */
	public boolean ready;
	public TextLabel header;
	public Sprite backButton;
	/** Room above the list for the scene's own content, and the list's margins (the top one below the header). */
	public float menuOffset, topMargin, bottomMargin;
	public AssetManager assets;
	private float scroll, maxScroll, listTop, listBottom, pressY, lastY;
	private boolean pressed, dragged;

	public Scene(App app, GameState state, AppView view, Dialog2 parent, boolean blocking, String title) {
		super(app, state, view, parent, blocking);
		header = new TextLabel(title, 40, Color.WHITE, 8, Color.BLACK, app.typeface, 320 * scale);
		header.setAlign(Paint.Align.CENTER);
		backButton = new Sprite(Assets.load("dialog/back.png"));
		bottomMargin = padding;
		assets = app.getAssets();
	}

	/**
	 * The rows of the list.
	 */
	protected abstract ArrayList createItems();

	/**
	 * Puts the row into the list at that index.
	 */
	public void insertItem(Dialog3 item, int index) {
		items.add(index, item);
		if (laidOut) {
			placeRows();
		}
	}

	@Override
	public void layout() {
		super.layout();
		if (!ready) {
			// The old list is replaced, not merged. rebuild clears ready to force this branch
			// again.
			items = createItems();
			ready = true;
		}
		header.setPosition(centerX, top + 60 * scale);
		backButton.setPosition(left + padding / 2, top + padding / 2);
		placeRows();
	}

	/**
	 * Builds the rows again, as what they show now is; worker threads may call it.
	 */
	public void rebuild() {
		// Synchronising on the view makes a rebuild wait for any other code holding that same
		// object's lock.
		synchronized (view) {
			ready = false;
			if (laidOut) {
				layout();
			}
		}
	}

	/**
	 * Places the rows below the header from the scroll position and tells list items whether
	 * they are in view.
	 */
	private void placeRows() {
		listTop = top + 90 * scale + topMargin + menuOffset;
		listBottom = bottom - bottomMargin;
		float gap = 10 * scale, y = listTop - scroll;
		// Each outer pass packs one line. The inner loop keeps taking rows while the line, gaps
		// included, fits the scene's width, and it always takes the first row, so an over-wide row
		// gets a line of its own. For example, at scale 1, with a width of 300 and rows 100 wide:
		// 100, then 210, then 320 is too wide, so each line holds two rows and starts at centerX
		// minus 105.
		for (int first = 0, end; first < items.size(); first = end) {
			float lineWidth = 0, lineHeight = 0;
			for (end = first; end < items.size(); end++) {
				Dialog3 row = (Dialog3) items.get(end);
				float width = lineWidth + (end > first ? gap : 0) + row.width;
				if (end > first && width > right - left) {
					break;
				}
				lineWidth = width;
				lineHeight = Math.max(lineHeight, row.height);
			}
			float x = centerX - lineWidth / 2;
			for (int i = first; i < end; i++) {
				Dialog3 row = (Dialog3) items.get(i);
				row.x = x;
				row.y = y;
				x += row.width + gap;
				if (row instanceof ListItem && ((ListItem) row).shown != isInView(row)) {
					if (isInView(row)) {
						((ListItem) row).onShow();
					} else {
						((ListItem) row).onHide();
					}
				}
			}
			y += lineHeight + gap;
		}
		// Here y is one gap past the last line. Removing that gap and adding scroll back gives the
		// content's bottom at scroll 0. For example, with listTop 100, listBottom 500 and three
		// lines of 150 with gaps of 10, the bottom is 570, so maxScroll is 70. An empty list gives
		// a negative value, which becomes 0.
		maxScroll = Math.max(0, y - gap + scroll - listBottom);
	}

	private boolean isInView(Dialog3 row) {
		return row.y + row.height > listTop && row.y < listBottom;
	}

	/**
	 * Shown again: the rows show what changed meanwhile.
	 */
	@Override
	public void onOpen() {
		super.onOpen();
		refresh();
	}

	/**
	 * Brings the rows up to date; nothing here.
	 */
	public void refresh() {
	}

	@Override
	public void update(double time) {
		for (Object row : items) {
			((Dialog3) row).update(time);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		header.draw(canvas);
		backButton.draw(canvas);
		// The clip keeps straddling rows inside the list band. Each row draws in its own
		// coordinates, and the inner save and restore undo the translate before the next row.
		canvas.save();
		canvas.clipRect(left, listTop, right, listBottom);
		for (Object item : items) {
			Dialog3 row = (Dialog3) item;
			if (isInView(row)) {
				canvas.save();
				canvas.translate(row.x, row.y);
				row.draw(canvas);
				canvas.restore();
			}
		}
		canvas.restore();
	}

	/**
	 * The back button goes back; a press on the list starts a tap or a drag.
	 */
	@Override
	public boolean onTouch(float x, float y) {
		if (backButton.contains(x, y, false)) {
			app.soundPlayer.play(Sfx.CLICK);
			onBack();
			return true;
		}
		// A press outside the list band returns false and leaves pressed unset, so onDrag and
		// onTouchUp then ignore it.
		pressed = y >= listTop && y < listBottom;
		dragged = false;
		pressY = lastY = y;
		return pressed;
	}

	@Override
	public void onDrag(float x, float y) {
		if (pressed && Math.abs(y - pressY) > 10 * scale) {
			dragged = true;
		}
		if (dragged) {
			// A finger moving up (y falling) raises scroll, and the result is clamped to the range
			// from 0 to maxScroll. For example, scroll 20, lastY 300 and y 280 give 40.
			scroll = Math.max(0, Math.min(maxScroll, scroll + lastY - y));
			lastY = y;
			placeRows();
		}
	}

	@Override
	public void onTouchUp(float x, float y) {
		if (pressed && !dragged) {
			for (Object item : items) {
				Dialog3 row = (Dialog3) item;
				if (x >= row.x && x < row.x + row.width && y >= row.y && y < row.y + row.height) {
					row.onClick(x - row.x, y - row.y);
					break;
				}
			}
		}
		pressed = false;
	}
}
