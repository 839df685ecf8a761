/*
 * Runs one turn of a two-player line game on a rows by columns grid. The constructor rebuilds cell
 * owners from the JSON in state.savedState, and createItems turns them into Cell widgets.
 * onCellClick places one pending local mark and findGroups floods each direction for runs of at
 * least minGroupSize. The next button then decides win, draw or turn change before submitMove
 * saves the board. The shared finished flag locks input: once set, clicks and touches are ignored
 * and the buttons are neither laid out nor drawn.
 */
package me.pou8.app.game.board;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.outcome.GameState;
import me.pou8.app.audio.Sfx;

import org.json.JSONObject;
import org.json.JSONStringer;

public class GameBoardScreen extends Scene {
	
	// Game board settings
	protected int rows;
	protected int columns;
	/**
	 * cells, cellOwners and the saved pI string each hold this many entries, indexed row * columns
	 * + column.
	 */
	protected int cellCount;
	/**
	 * A same-owner run along a row, column or diagonal wins once it has at least this many cells.
	 */
	protected int minGroupSize;
	protected int winCoins;
	
	// State information
	protected GameState state;
	/**
	 * True when the local player may not act: from the start if it is not their turn, and after
	 * submitMove has begun saving.
	 */
	protected boolean finished;
	
	// Cells
	protected Cell cells[];
	/**
	 * Owner per cell: 0 empty, 1 or 2 a player. It is only read by createItems; after that
	 * Cell.owner holds the live value.
	 */
	protected int cellOwners[];
	protected int cellColors[];
	protected int cellSize;
	/**
	 * True while the local player has one unsent mark on the board; gates the next button.
	 */
	protected boolean moveMade;
	
	// Gfx
	protected Sprite player1Mark;
	protected Sprite player2Mark;
	protected Sprite localMark;
	
	protected TextLabel statusLabel;
	
	protected Sprite surrenderButton;
	protected Sprite nextButton;
	
	// Other variables
	protected boolean won;
	/**
	 * Set when savedState is not JSON, has other dimensions, or has a pI string of the wrong
	 * length.
	 */
	protected boolean loadFailed;
	
	/**
	 * Creates a new GameBoardScreen.
	 * 
	 * @param rows the number of rows within the board
	 * @param columns the number of columns within the board
	 * @param minGroupSize the minimum number of cells in a line needed for victory
	 * @param state the state of the game
	 */
	public GameBoardScreen(App app, me.pou8.app.growth.GameState pou, AppView view, Dialog2 backScreen, String title, 
			int rows, int columns, int minGroupSize, int winCoins, GameState state) {
		super(app, pou, view, backScreen, true, title);
		
		this.rows = rows;
		this.columns = columns;
		this.cellCount = rows * columns;
		this.minGroupSize = minGroupSize;
		this.winCoins = winCoins;
		this.state = state;
		this.finished = !state.isMyTurn();
		
		// isOpeningTurn needs the local player's turn and moveCount at most 2, so playCounter
		// grows when the board opens on such a turn.
		if (state.isOpeningTurn())
			state.game.playCounter.increment();
		
		bottomMargin = 70 * scale;
		topMargin = 0;
		
		// Prepare Sprites
		cellSize = 450 / columns;
		// cellSize is 450 divided by the column count with integer division, e.g. 7 columns give
		// 64, which scale turns into pixels.
		float cellSizeScaled = cellSize * scale;
		float offset = cellSizeScaled / 2;
		player1Mark = new Sprite(null);
		player1Mark.enableAnimation();
		player2Mark = new Sprite(null);
		player2Mark.enableAnimation();
		Sprite other;
		// Player numbers decide which sprite a cell uses, while the local player's own avatar
		// always goes on localMark.
		if (state.localPlayer == 1) {
			localMark = player1Mark;
			other = player2Mark;
		} else {
			localMark = player2Mark;
			other = player1Mark;
		}
		localMark.setBitmap(Assets.createBitmap(app.playerAvatar, (int)cellSizeScaled, (int)cellSizeScaled));
		localMark.setCenter(offset, offset);
		Bitmap otherMark = state.opponent.getAvatar(cellSizeScaled);
		if (otherMark == null) {
			other.setBitmap(Assets.load("pou/icon150.png"));
			other.setSize(cellSizeScaled * 0.8f, cellSizeScaled * 0.8f);
		} else {
			other.setBitmap(otherMark);
		}
		other.setCenter(offset, offset);
		
		// Prepare TextLabels
		statusLabel = new TextLabel(state.getStatusText(), 30, state.getStatusColor(),
				6, Color.BLACK, app.typeface);
		statusLabel.setAlign(Paint.Align.CENTER);
		
		// Prepare buttons
		if (!finished) {
			// The buttons exist only on a playable board; layout and draw check finished first,
			// and update checks for null.
			surrenderButton = new Sprite(Assets.load("icons/surrender.png"));
			nextButton = new Sprite(Assets.load("icons/next_green.png"));
			nextButton.enableAnimation();
		}
		
		// Create cells array and the colors of both players
		cellOwners = new int[cellCount];
		// Indexed by owner; the local player always gets the first colour and the opponent the
		// second, whichever number each plays as.
		cellColors = new int[3];
		cellColors[0] = Color.TRANSPARENT;
		cellColors[1] = state.localPlayer == 1 ? 0x6600AAFF : 0x66FF0000;
		cellColors[2] = state.localPlayer == 2 ? 0x6600AAFF : 0x66FF0000;
		
		// Attempt to load board
    	if (state.savedState != null && !state.savedState.equals("")) {
	    	// Any parse failure, including a non-digit in pI, lands in the catch. An empty
	    	// savedState skips this, leaving every owner at Java's default of 0.
	    	try {
				JSONObject savedState = new JSONObject(state.savedState);
				if (savedState.getInt("nR") == rows && savedState.getInt("nC") == columns) {
					String playerIds = savedState.getString("pI");
					if (playerIds.length() != cellCount) {
						loadFailed = true;
					} else {
						for (int i = 0; i < cellCount; i++) {
							// One digit per cell in row-major order, e.g. "120000000" on a 3 by 3
							// board gives player 1 the top-left cell and player 2 the next.
							cellOwners[i] = Integer.parseInt("" + playerIds.charAt(i));
						}
					}
				} else {
					loadFailed = true;
				}
			} catch (Exception e) {
				loadFailed = true;
			}
    	}
	}

	// Loading
	
	@Override
	protected ArrayList createItems() {
		
		// Prepare Cells and dialogs
		cells = new Cell[cellCount];
		// Built row by row, so o = i * columns + j matches cellOwners; an owner of 0 gets no mark.
		ArrayList dialogs = new ArrayList();
		int o, p;
		Cell cell;
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				o = i * columns + j;
				p = cellOwners[o];
				dialogs.add(cell = new Cell(this, cellSize, i, rows, j, columns, p, cellColors[p],
						p == 0 ? null : p == 1 ? player1Mark : player2Mark, finished));
				cells[o] = cell;
			}
		}
		
		return dialogs;
	}
	
	// Behavior methods
	
	public void onCellClick(Cell cell) {
		
		// Only an empty cell takes a mark; clicking an owned cell drops the pending move.
		// clearHighlights runs first so earlier highlights do not linger.
		if (!finished) {
			
			// Clear highlights
			clearHighlights();
			
			if (cell.owner == 0) {
				cell.highlight();
				cell.setOwner(state.localPlayer, cellColors[state.localPlayer], localMark);
				// won is kept for the next button, which then ends the game with the local player
				// as winner.
				won = findGroups();
				if (won) app.soundPlayer.play(Sfx.WIN);
				moveMade = true;
				nextButton.setShown(true);
			} else {
				moveMade = false;
				nextButton.setShown(false);
			}
		}
	}
	
    // Interaction methods
	
    @Override
    public boolean onTouch(float x, float y) {
    	// The buttons are checked only when the base Scene reports the touch as not handled.
    	if (!super.onTouch(x, y)) {
    		if (finished) {
    			return true;
    		}
    		if (surrenderButton.contains(x, y, false)) {
				app.soundPlayer.play(Sfx.CLICK);
    			clearHighlights();
    			int emptyCellCount = 0; 
    			for (int i = 0; i < cellCount; i++) if (cells[i].owner == 0) emptyCellCount++;
    			// On a 9-cell board cellCount / 2 is 4, so surrendering with 4 empty cells loses
    			// and with 5 does not.
    			boolean loses = emptyCellCount <= cellCount / 2;
    			app.showDialogWithCallback(							
    					app.getString(R.string.game_giveup),
    					app.getString(R.string.game_giveup_text) + (loses ? " " + app.getString(R.string.game_giveup_lose) : ""),
    					new GiveUpCallback(this, loses));
    			return false;
    		} else if (moveMade && nextButton.contains(x, y, false)) {
				app.soundPlayer.play(Sfx.CLICK);
    			// Changes go into a copy; this screen's own state field is left as it was.
    			GameState newState = new GameState(state);
    			
    			if (!won) {
    				// Check for draw
    				Cell lastFreeCell = null;
    				int remainingSpaces = 0;
    				for (int i = 0; i < cellCount; i++) {
    					if (cells[i].owner == 0) {
    						remainingSpaces++;
    						if (lastFreeCell == null) lastFreeCell = cells[i];
    					}
    				}
    				
	    			// Full board: the game ends and winner keeps its copied value, which isDraw
	    			// reads as a draw when it is 0.
	    			if (remainingSpaces == 0) {
	    				newState.finished = true;
	    			} else if (remainingSpaces == 1) {
	    				// With one space left the opponent's move is forced, so it is played for
	    				// them here and the game ends either way.
	    				int player = (newState.localPlayer == 1 ? 2 : 1);
	    				// Taken while empty, it goes back with the pending move if the save fails
	    				lastFreeCell.highlight();
	    				lastFreeCell.owner = player;
	    				// Check if the opponent actually won with that last move
	    				if (findGroups()) {
		    				// Any group found now is the opponent's, since won was false before
		    				// this cell was filled.
		    				newState.finished = true;
		    				newState.winner = player;
		    				newState.winCoins = winCoins;
	    				} else {
	    					newState.finished = true;
	    				}
	    			} else {
	    				// More than one space left: the turn passes to the opponent and the game
	    				// goes on.
	    				newState.currentPlayer = newState.localPlayer == 1 ? 2 : 1;
	    			}
    			} else {
    				// The local player completed a group with this move
    				newState.finished = true;
    				newState.winner = newState.localPlayer;
    			}
    			submitMove(newState);
    		}
    	}
    	return false;
    }
    
    @Override
    public void onOpen() {
    	// A board that failed to load is never shown; the player goes back to parent.
    	if (loadFailed) {
			app.sendTextMessage("Oups! Error occured!");
			view.showDialog(parent);
    	} else super.onOpen();
    }
    
    /**
     * Sets finished to true, stores the board in the new GameState and
     * saves it through the session.
     */
    void submitMove(GameState newState) {
    	// The finished check turns a second call into a no-op. The catch clears the flag again so
    	// the player can retry.
    	try {
			if (!finished) {
				finished = true;
				String playerIds = "";
				// Same row-major digit layout the constructor reads back, e.g. owners 1, 0, 2, 0
				// on a 2 by 2 board give "1020".
				for (int i = 0; i < cellCount; i++) playerIds += cells[i].owner;
				JSONStringer savedState = new JSONStringer();  
				savedState.object().
					key("nR").value(rows).
					key("nC").value(columns).
					key("pI").value(playerIds);
				savedState.endObject();
				newState.savedState = savedState.toString();
		    	// The session decides which callback runs; ReplayConfirmCallback can unlock the
		    	// board again.
		    	app.session.saveGame(newState, new GameStartCallback(this, newState), new ReplayConfirmCallback(this, newState));
			}
    	} catch (Exception e) {
			app.sendTextMessage("Oups! Error occured...");
			finished = false;
    	}
    }
    
    // Other methods
   
    /** 
     * Clears all highlights. This also hides the "Next Button".
     */
    protected void clearHighlights() {
		for (int i = 0; i < cellCount; i++) cells[i].clearHighlight();
    	moveMade = false;
    	nextButton.setShown(false);
    }
    
    /**
     * Find groups and select the involved cells,
     * @return Returns true if it found matching groups.
     */
    protected boolean findGroups() {
		boolean groupsFound = false;
		ArrayList allGroups = new ArrayList();
		Cell cell;
		// Reset group check flags
		for (int i = 0; i < cellCount; i++) {
			cell = cells[i];
			// The four flags mark a cell as already gathered in that direction, so each run is
			// built once per call.
			cell.antiDiagonalChecked = cell.diagonalChecked = cell.columnChecked = cell.rowChecked = false;
		}
		int jMax = columns;
		int iMax = rows;
		int o;
		CellGroup group;
		ArrayList gotGroups;
		for (int i = 0; i < iMax; i++) {
			o = i * columns;
			for (int j = 0; j < jMax; j++) {
				cell = cells[o + j];
				if (cell.owner > 0) {
					// Check row
					if (!cell.rowChecked) {
						// E.g. with minGroupSize 3, owners 1, 1, 1, 2 in a row give one three-cell
						// group from the first cell; the next two 1s are already flagged and
						// skipped.
						group = new CellGroup();
						group.owner = cell.owner;
						collectRow(cell, group);
						// Short runs are dropped, but their cells stay flagged and are not rebuilt
						// from a neighbour.
						if (group.cells.size() >= minGroupSize) allGroups.add(group);
					}
					// Check column
					if (!cell.columnChecked) {
						group = new CellGroup();
						group.owner = cell.owner;
						collectColumn(cell, group);
						if (group.cells.size() >= minGroupSize) allGroups.add(group);
					}
					// Check diagonal
					if (!cell.diagonalChecked) {
						group = new CellGroup();
						group.owner = cell.owner;
						collectDiagonal(cell, group);
						if (group.cells.size() >= minGroupSize) allGroups.add(group);
					}
					// Check anti-diagonal
					if (!cell.antiDiagonalChecked) {
						group = new CellGroup();
						group.owner = cell.owner;
						collectAntiDiagonal(cell, group);
						if (group.cells.size() >= minGroupSize) allGroups.add(group);
					}
				}
			}
		}
		// Highlight the cells of every group found
		if (allGroups.size() > 0) {
			// Cells of every group found are highlighted; earlier highlights are not cleared here.
			groupsFound = true;
			Iterator iterator = allGroups.iterator();
			while (iterator.hasNext()) {
				gotGroups = ((CellGroup) iterator.next()).cells;
				Iterator cellIterator = gotGroups.iterator();
				while (cellIterator.hasNext()) ((Cell)cellIterator.next()).highlight();
			}
		} 
		return groupsFound;
	}
    
    /**
	 * Recursive method to populate a CellGroup with cells.
	 * 
	 * @param cell
	 * @param group
	 */
	private void collectRow(Cell cell, CellGroup group) {
		// Stops at empty cells, other owners and already gathered cells; recursion goes no deeper
		// than the run length.
		if (!cell.rowChecked && cell.owner > 0 && cell.owner == group.owner) {
			group.cells.add(cell);
			cell.rowChecked = true;
			if (cell.column > 0) collectRow(
					cells[cell.row * columns + cell.column - 1], group);
			if (cell.column < columns - 1) collectRow(
					cells[cell.row * columns + cell.column + 1], group);
		}
	}

	private void collectColumn(Cell cell, CellGroup group) {
		// Same walk as collectRow, up and down a column.
		if (!cell.columnChecked && cell.owner > 0 && cell.owner == group.owner) {
			group.cells.add(cell);
			cell.columnChecked = true;
			if (cell.row > 0) collectColumn(cells[(cell.row - 1) * columns + cell.column], group);
			if (cell.row < rows - 1) collectColumn(cells[(cell.row + 1) * columns + cell.column], group);
		}
	}
	
	private void collectDiagonal(Cell cell, CellGroup group) {
		// Walks the top-left to bottom-right diagonal, bounded by the grid edges.
		if (!cell.diagonalChecked && cell.owner > 0 && cell.owner == group.owner) {
			group.cells.add(cell);
			cell.diagonalChecked = true;
			if (cell.row > 0 && cell.column > 0) collectDiagonal(cells[(cell.row - 1) * columns + (cell.column - 1)], group);
			if (cell.row < rows - 1 && cell.column < columns - 1) collectDiagonal(cells[(cell.row + 1) * columns + (cell.column + 1)], group);
		}
	}

	private void collectAntiDiagonal(Cell cell, CellGroup group) {
		// Walks the top-right to bottom-left diagonal.
		if (!cell.antiDiagonalChecked && cell.owner > 0 && cell.owner == group.owner) {
			group.cells.add(cell);
			cell.antiDiagonalChecked = true;
			if (cell.row > 0 && cell.column < columns - 1) collectAntiDiagonal(cells[(cell.row - 1) * columns + (cell.column + 1)], group);
			if (cell.row < rows - 1 && cell.column > 0) collectAntiDiagonal(cells[(cell.row + 1) * columns + (cell.column - 1)], group);
		}
	}
    	
	// Layout method
	
	@Override
	public void layout() {
		super.layout();
		
		statusLabel.setPosition(centerX, bottom - 25 * scale); 
		
		if (!finished) {
			surrenderButton.setPosition(left + padding, bottom - 10 * scale - surrenderButton.height);
			// Takes the surrender button's y, so the surrender button must be placed first.
			nextButton.setPosition(right - padding - nextButton.width, surrenderButton.y);
		}
	}
	
	// Behavior methods 
	
	@Override
	public void update(double delta) {
		super.update(delta);
		if (nextButton != null) nextButton.update(delta);
	}
	
	// Draw methods
   
	@Override
    public void draw(Canvas canvas) {
    	super.draw(canvas);
   	
    	// Draw the status
		statusLabel.draw(canvas);
    	
    	if (!finished) {
			surrenderButton.draw(canvas);
			// The next button shows only while a mark is pending.
			if (moveMade) nextButton.draw(canvas);
    	}
	}
	
}
