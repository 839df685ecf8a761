package me.pou8.app.game.board;

import java.util.ArrayList;

/**
 * A run of cells with the same owner (1 or 2) in one direction.
 */
public class CellGroup {
	
	public int owner;
	public ArrayList cells = new ArrayList();

}
