package me.pou8.app.challenge;

import java.io.Serializable;
import java.util.ArrayList;

import me.pou8.app.AppView;

/**
 * The pet's challenges; the challenges issue fills it with the goals. Here, the smallest form that
 * the game-over dialog compiles against: it holds none.
 */
public class ChallengeList implements Serializable {

	/** Marks the goals of the game type that are met. */
	public void update(int gameType, AppView view) {
	}

	public ArrayList<Challenge> getForGame(int gameType) {
		return new ArrayList<Challenge>();
	}
}
