package me.pou8.app.game.board;

import java.util.ArrayList;

/**
 * A run of cells with the same owner in one direction. color holds the owner number (1 or 2), not
 * a display colour.
 */
public class CellGroup {
	
	public int color;
	public ArrayList cells = new ArrayList();

}
