package me.pou8.app.model.game;

import java.io.Serializable;

/**
 * A mini-game's saved record.
 */
public class Game implements Serializable {
	private int id;
	private GameLogic logic;

	/** The game's number on the server. */
	public int getId() {
		return id;
	}

	/** The rules of an online game. */
	public GameLogic getLogic() {
		return logic;
	}
}
