/*
 * Tracks one best record: both checks compare the best value of the games entry under 32 with the
 * constructor's threshold, and getGoalText fills the points template; no reward is attached.
 */
package me.pou8.app.challenge.game;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.challenge.Challenge;
import me.pou8.app.growth.GameState;
import me.pou8.app.util.Counter;

public class Connect2Goal extends Challenge {
	private Counter threshold;
	
	public Connect2Goal(int id, int t, int rid){
		super(id, 780, rid);
		threshold = new Counter(t); }
	
	@Override
	public boolean isComplete(GameState gs) {
		return gs.games.find(32).best.get() >= threshold.get(); }
	
	@Override
	public float getProgress(GameState gs) {
		// Ratio is not capped: best 900 against threshold 600 gives 1.5.
		return (float) gs.games.find(32).best.get() / threshold.get(); }
	
	@Override
	public String getRewardText() {
		return null; }

	@Override
	public void grantReward(GameState gs, AppView view) {
	}
	
	@Override
	public String getGoalText() {
		return App.getStringById(R.string.score_N_points_game).replace("#", ""+threshold.get()).replace("@", "Connect 2");
	}
}
