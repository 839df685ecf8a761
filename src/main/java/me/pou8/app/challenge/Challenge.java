/*
 * Subclasses supply the test, the progress measure, the texts and the reward. ChallengeList sets
 * completed and calls grantReward, and ChallengeRow reads the texts, the progress and the icon.
 * completed is the only field that changes after construction.
 */
package me.pou8.app.challenge;

import android.graphics.Bitmap;

import java.io.Serializable;

import me.pou8.app.AppView;
import me.pou8.app.engine.Assets;
import me.pou8.app.growth.GameState;

/**
 * A goal of a game (group: the game's challenge type) or of the foods eaten. Its icon is the
 * medal of its rank rid in the group, achievements/<rid>.png. Once met it stays completed and its
 * reward is granted once (ChallengeList.update).
 */
public abstract class Challenge implements Serializable {
	/**
	 * id differs for every goal ChallengeList builds and is what saves refer to; group is what
	 * getForGame compares a game type against.
	 */
	public final int id, group, rid;
	public boolean completed;

	public Challenge(int id, int group, int rid) {
		this.id = id;
		this.group = group;
		this.rid = rid;
	}

	public abstract boolean isComplete(GameState gs);

	/** 1 when met; more past it. */
	public abstract float getProgress(GameState gs);

	/** What the reward is, or null for none. */
	public abstract String getRewardText();

	public abstract void grantReward(GameState gs, AppView view);

	public abstract String getGoalText();

	public Bitmap getIcon() {
		return Assets.load("achievements/" + rid + ".png");
	}
}
