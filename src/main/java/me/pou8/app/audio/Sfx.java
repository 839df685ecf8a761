/*
 * SoundPlayer looks each resName up at start and keeps the loaded sound under the constant's
 * ordinal.
 */
package me.pou8.app.audio;

/**
 * The short sounds of the game, each a file of the same name under res/raw.
 */
public enum Sfx {
	CLICK("click"), CONFIRM("confirm"), LEVEL_UP("level_up"), PURCHASE("purchase"), UNLOCK("unlock"), WIN("win");

	/** The name of the raw resource. */
	public final String resName;

	Sfx(String resName) {
		this.resName = resName;
	}
}
