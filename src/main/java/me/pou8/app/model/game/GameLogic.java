/*
 * Carries only the rules version number it was made with.
 */
package me.pou8.app.model.game;

/**
 * The rules of an online game; the server keeps each game's state with the version of the rules
 * that wrote it.
 */
public class GameLogic {
	private final int version;

	public GameLogic(int version) {
		this.version = version;
	}

	public int getVersion() {
		return version;
	}
}
