/*
 * stop has an empty body, so it may be called at any time.
 */
package me.pou8.app.audio;

/**
 * A game's music; the program ships none, so stopping it keeps the silence.
 */
public class MusicPlayer {

	public void stop() {
	}
}
