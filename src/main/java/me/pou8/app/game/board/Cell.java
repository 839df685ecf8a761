/*
 * Keeps one board square's owner, tint and mark, draws them, and reports taps to GameBoardScreen
 * through onCellClick. pending and withdrawing let a tentative move be taken back: highlight marks
 * an empty cell pending, clearHighlight empties it unless a withdraw is running, and onClick
 * empties it itself once the board has seen it still owned.
 */
package me.pou8.app.game.board;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.ui.menu.Dialog3;

/**
 * A cell of a GameBoardScreen: its owner (0 empty, 1 or 2 a player) shows as a tint and the
 * owner's mark, a sprite that every cell of that owner shares and draws at its own centre. A tap
 * goes to the board unless the cell is locked. A cell highlighted while empty holds the pending
 * move: clearing its highlight takes the move back, and tapping it again withdraws it.
 */
public class Cell extends Dialog3 {

	final GameBoardScreen board;
	public int owner, row, column;
	/** Set while findGroups has collected the cell in that direction. */
	public boolean rowChecked, columnChecked, diagonalChecked, antiDiagonalChecked;
	private int tint;
	private Sprite mark;
	private final boolean locked;
	private boolean highlighted, pending, withdrawing;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * size is the board's pitch in units; the gap that the scene leaves between its rows is taken
	 * out of it. The marks are centred at half the pitch, so they are drawn moved back by half the
	 * gap.
	 */
	public Cell(GameBoardScreen board, int size, int row, int rows, int column, int columns, int owner, int tint,
			Sprite mark, boolean locked) {
		// For example, a pitch of 70 gives a 60 unit square, which the scene's 10 unit row gap
		// brings back to 70 apart.
		super(board, size - 10, size - 10);
		this.board = board;
		this.row = row;
		this.column = column;
		this.locked = locked;
		setOwner(owner, tint, mark);
	}

	public void setOwner(int owner, int tint, Sprite mark) {
		this.owner = owner;
		this.tint = tint;
		this.mark = mark;
	}

	public void highlight() {
		// The or-assignment keeps pending across repeated highlights, and it never sets pending
		// for a cell already owned at that moment, so clearing that cell's highlight keeps its
		// owner.
		pending |= owner == 0;
		highlighted = true;
	}

	public void clearHighlight() {
		highlighted = false;
		if (pending && !withdrawing) {
			setOwner(0, Color.TRANSPARENT, null);
		}
		pending = false;
	}

	@Override
	public void onClick(float x, float y) {
		if (!locked) {
			// The board sees the pending cell still taken, which withdraws the move
			withdrawing = pending && !board.finished;
			board.onCellClick(this);
			if (withdrawing) {
				withdrawing = false;
				setOwner(0, Color.TRANSPARENT, null);
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		RectF square = new RectF(0, 0, width, height);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(tint);
		// The tint fills the whole square first, the mark goes over it, and the highlight ring is
		// drawn last so it stays visible on top.
		canvas.drawRoundRect(square, 12 * scale, 12 * scale, paint);
		if (mark != null) {
			canvas.save();
			canvas.translate(-5 * scale, -5 * scale);
			mark.draw(canvas);
			canvas.restore();
		}
		if (highlighted) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4 * scale);
			paint.setColor(Color.YELLOW);
			canvas.drawRoundRect(square, 12 * scale, 12 * scale, paint);
		}
	}
}
