/*
 * Met when the best value of the games entry under 4 reaches the threshold, with getProgress
 * giving that value as a fraction of it. Only id 535 carries a reward, so getRewardText and
 * grantReward switch on the same id and must be changed together.
 */
package me.pou8.app.challenge.game;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.challenge.Challenge;
import me.pou8.app.growth.GameState;
import me.pou8.app.util.Counter;

public class ColorMatchGoal extends Challenge {
	private Counter threshold;
	
	public ColorMatchGoal(int id, int t, int rid){
		super(id, 530, rid);
		threshold = new Counter(t); }
	
	@Override
	public boolean isComplete(GameState gs) {
		return gs.games.find(4).best.get() >= threshold.get(); }
	
	@Override
	public float getProgress(GameState gs) {
		return (float) gs.games.find(4).best.get() / threshold.get(); }
	
	@Override
	public String getRewardText() {
		String text = null;
		// Any other id falls through the switch and leaves the text null.
		switch(id) {
		case 535: //white pou
			text = App.getStringById(R.string.unlocked)+": "+App.getStringById(R.string.body_colors)+" > "+App.getStringById(R.string.white)+" !";
			break; }
		return text; }

	@Override
	public void grantReward(GameState gs, AppView view) {
		switch(id){
		case 535: //white
			gs.bodyColors.get(8).unlock(gs, view);
			break; } }
	
	@Override
	public String getGoalText() {
		// String.replace swaps every # for the threshold and every @ for the game name.
		return App.getStringById(R.string.score_N_points_game).replace("#", ""+threshold.get()).replace("@", "Color Match");
	}
}
