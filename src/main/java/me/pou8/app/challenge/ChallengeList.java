/*
 * The constructor builds every goal from two target tables, giving each subclass its id, target
 * and rank, then sorts by id. update checks the open goals of one group against the state; a newly
 * met one is marked, rewarded, and flags the state as modified. toJson and load carry only the
 * completed flags by id, so a goal without a saved id starts open, and a saved id that no goal has
 * is skipped.
 */
package me.pou8.app.challenge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

import me.pou8.app.AppView;
import me.pou8.app.challenge.game.CliffDashGoal;
import me.pou8.app.challenge.game.CliffJumpGoal;
import me.pou8.app.challenge.game.CloudPassGoal;
import me.pou8.app.challenge.game.ColorMatchGoal;
import me.pou8.app.challenge.game.ColorTapGoal;
import me.pou8.app.challenge.game.Connect2Goal;
import me.pou8.app.challenge.game.ConnectGoal;
import me.pou8.app.challenge.game.FindPouGoal;
import me.pou8.app.challenge.game.FoodDropGoal;
import me.pou8.app.challenge.game.FoodSwapGoal;
import me.pou8.app.challenge.game.FreeFallGoal;
import me.pou8.app.challenge.game.StreakGoal;
import me.pou8.app.challenge.game.TumbleScoreGoal;
import me.pou8.app.challenge.game.WaterHopGoal;
import me.pou8.app.challenge.outfit.CowOutfitGoal;
import me.pou8.app.challenge.outfit.NinjaSushiGoal;
import me.pou8.app.challenge.outfit.VegetableKindGoal;
import me.pou8.app.growth.GameState;

/**
 * The pet's challenges: five of each game (ids group + 1 to group + 5, thresholds GAME_TARGETS)
 * and three of each food goal (thresholds FOOD_TARGETS); rid is the rank in the group. Kept in id
 * order, so each group's goals stand together. Saved as the ids of the completed ones.
 */
public class ChallengeList implements Serializable {

	/**
	 * Index i holds the target of rank i + 1: rank 3 of a game needs 50, and rank 2 of a food goal
	 * needs 5.
	 */
	static final int[] GAME_TARGETS = { 10, 25, 50, 100, 200 }, FOOD_TARGETS = { 1, 5, 10 };

	private final GameState state;
	public final ArrayList<Challenge> all = new ArrayList<Challenge>();

	public ChallengeList(GameState state) {
		this.state = state;
		for (int rank = 1; rank <= GAME_TARGETS.length; rank++) {
			int t = GAME_TARGETS[rank - 1];
			// Base plus rank gives the id, so FoodDropGoal rank 2 gets 512; the bases lie at least
			// 10 apart, so no two ids meet.
			all.add(new FoodDropGoal(510 + rank, t, rank));
			all.add(new FreeFallGoal(540 + rank, t, rank));
			all.add(new ColorMatchGoal(530 + rank, t, rank));
			all.add(new FindPouGoal(580 + rank, t, rank));
			all.add(new ColorTapGoal(600 + rank, t, rank));
			all.add(new ConnectGoal(620 + rank, t, rank));
			all.add(new StreakGoal(630 + rank, t, rank));
			all.add(new CloudPassGoal(640 + rank, t, rank));
			all.add(new CliffJumpGoal(650 + rank, t, rank));
			all.add(new WaterHopGoal(670 + rank, t, rank));
			all.add(new CliffDashGoal(700 + rank, t, rank));
			all.add(new TumbleScoreGoal(750 + rank, t, rank));
			all.add(new FoodSwapGoal(770 + rank, t, rank));
			all.add(new Connect2Goal(780 + rank, t, rank));
		}
		for (int rank = 1; rank <= FOOD_TARGETS.length; rank++) {
			int t = FOOD_TARGETS[rank - 1];
			// Food ids run from 111 to 143, all below the game ids, so sorting puts them first.
			all.add(new CowOutfitGoal(110 + rank, t, rank));
			all.add(new VegetableKindGoal(125 + rank, t, rank));
			all.add(new NinjaSushiGoal(140 + rank, t, rank));
		}
		// The loops add goals rank by rank across groups; sorting by id regroups them with ranks
		// rising. The subtraction cannot overflow with ids this small.
		Collections.sort(all, (a, b) -> a.id - b.id);
	}

	/**
	 * Marks the goals of that type that are met as completed, granting each one's reward once.
	 */
	public void update(int gameType, AppView view) {
		for (Challenge challenge : getForGame(gameType)) {
			// Testing completed first skips goals already marked, so update grants each reward at
			// most once.
			if (!challenge.completed && challenge.isComplete(state)) {
				challenge.completed = true;
				challenge.grantReward(state, view);
				state.modified = true;
			}
		}
	}

	/**
	 * The goals of that type, easiest first.
	 */
	public ArrayList<Challenge> getForGame(int gameType) {
		// A new list is built on each call, in id order, and changing it leaves all as it was.
		ArrayList<Challenge> list = new ArrayList<Challenge>();
		for (Challenge challenge : all) {
			if (challenge.group == gameType) {
				list.add(challenge);
			}
		}
		return list;
	}

	/** The ids of the completed goals. */
	public JSONArray toJson() {
		JSONArray ids = new JSONArray();
		for (Challenge challenge : all) {
			if (challenge.completed) {
				ids.put(challenge.id);
			}
		}
		return ids;
	}

	/** Reads toJson; null (an older save) leaves every goal open. */
	public void load(JSONArray ids) {
		// An id that matches no goal, or a non-number that optInt reads as 0, marks nothing; load
		// never clears a flag.
		for (int i = 0; ids != null && i < ids.length(); i++) {
			for (Challenge challenge : all) {
				if (challenge.id == ids.optInt(i)) {
					challenge.completed = true;
				}
			}
		}
	}
}
