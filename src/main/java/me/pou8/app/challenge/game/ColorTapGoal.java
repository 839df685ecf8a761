/*
 * Met when the best value of the games entry under 12 reaches the threshold, with rewards keyed by
 * ids 601 to 605. getRewardText and grantReward switch on the same ids, so a label and its unlock
 * must be added or changed together; any id outside that range yields null text and no unlock.
 */
package me.pou8.app.challenge.game;

import android.util.SparseArray;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.challenge.Challenge;
import me.pou8.app.growth.GameState;
import me.pou8.app.util.Counter;

public class ColorTapGoal extends Challenge {
	private Counter threshold;
	
	public ColorTapGoal(int id, int t, int rid){
		super(id, 600, rid);
		threshold = new Counter(t); }
	
	@Override
	public boolean isComplete(GameState gs) {
		return gs.games.find(12).best.get() >= threshold.get(); }
	
	@Override
	public float getProgress(GameState gs) {
		// Uncapped ratio of best to threshold: best 30 against 60 gives 0.5.
		return (float) gs.games.find(12).best.get() / threshold.get(); }
	
	@Override
	public String getRewardText() {
		String text = null;
		// Each case builds the same Hats > Mafia (colour) label and differs only in the colour
		// string.
		switch(id) {
		case 601: //green mafia hat
			text = App.getStringById(R.string.unlocked)+": "+App.getStringById(R.string.hats)+" > Mafia ("+App.getStringById(R.string.green)+")!";
			break;
		case 602: //blue mafia hat
			text = App.getStringById(R.string.unlocked)+": "+App.getStringById(R.string.hats)+" > Mafia ("+App.getStringById(R.string.blue)+")!";
			break;
		case 603: //orange mafia hat
			text = App.getStringById(R.string.unlocked)+": "+App.getStringById(R.string.hats)+" > Mafia ("+App.getStringById(R.string.orange)+")!";
			break;
		case 604: //rose mafia hat
			text = App.getStringById(R.string.unlocked)+": "+App.getStringById(R.string.hats)+" > Mafia ("+App.getStringById(R.string.rose)+")!";
			break;
		case 605: //purple mafia hat
			text = App.getStringById(R.string.unlocked)+": "+App.getStringById(R.string.hats)+" > Mafia ("+App.getStringById(R.string.purple)+")!";
			break; }
		return text; }

	@Override
	public void grantReward(GameState gs, AppView view) {
		// Hat keys do not follow id order: id 601 unlocks hat 113 while id 602 unlocks hat 112.
		switch(id){
		case 601: //green mafia hat
			gs.hats.get(113).unlock(gs, view);
			break;
		case 602: //blue mafia hat
			gs.hats.get(112).unlock(gs, view);
			break;
		case 603: //orange mafia hat
			gs.hats.get(114).unlock(gs, view);
			break;
		case 604: //rose mafia hat
			gs.hats.get(115).unlock(gs, view);
			break;
		case 605: { //purple mafia hat
			// Id 605 unlocks two hats, 105 and 106, through find, with one pair of fresh
			// SparseArrays used for both calls.
			SparseArray raw = new SparseArray();
			SparseArray result = new SparseArray();
			gs.hats.find(105, raw, result).unlock(gs, view);
			gs.hats.find(106, raw, result).unlock(gs, view);
			break; } } }
	
	@Override
	public String getGoalText() {
		return App.getStringById(R.string.score_N_points_game).replace("#", ""+threshold.get()).replace("@", "Color Tap");
	}
}
