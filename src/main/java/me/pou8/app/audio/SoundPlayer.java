/*
 * The constructor resolves each Sfx name to a raw resource and loads it into a pool of at most
 * four simultaneous streams. play then finds the loaded sound by the constant's ordinal.
 */
package me.pou8.app.audio;

import android.media.AudioAttributes;
import android.media.SoundPool;

import me.pou8.app.App;

/**
 * Plays the short sounds of Sfx, loaded once at start; silent while the sound is muted.
 */
public class SoundPlayer {

	private final App app;
	private final SoundPool pool;
	private final int[] ids = new int[Sfx.values().length];

	public SoundPlayer(App app) {
		this.app = app;
		pool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME).build()).build();
		for (Sfx sfx : Sfx.values()) {
			int res = app.getResources().getIdentifier(sfx.resName, "raw", app.getPackageName());
			// A name with no resource keeps id 0, which play treats as nothing to play.
			ids[sfx.ordinal()] = res == 0 ? 0 : pool.load(app, res, 1);
		}
	}

	public void play(Sfx sfx) {
		int id = ids[sfx.ordinal()];
		if (!app.muteSound && id != 0) {
			pool.play(id, 1, 1, 1, 0, 1);
		}
	}
}
