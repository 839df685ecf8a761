/*
 * Met only when every food returned by AllFoodQuery has been eaten at least threshold times, as
 * counted in gs.foodStats. isComplete and getProgress walk the same list, so they agree on which
 * foods count. Ids 111, 112 and 113 each map to a label and an unlock of dress-up items, and id
 * 111 alone uses the singular goal wording.
 */
package me.pou8.app.challenge.outfit;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.challenge.Challenge;
import me.pou8.app.growth.GameState;
import me.pou8.app.model.food.AllFoodQuery;
import me.pou8.app.model.food.ItemProgress;
import me.pou8.app.purchase.FoodType;
import me.pou8.app.util.Counter;

public class CowOutfitGoal extends Challenge {
	private Counter threshold;
	
	public CowOutfitGoal(int id, int t, int rid){
		super(id, 110, rid);
		threshold = new Counter(t); }
	
	@Override
	public boolean isComplete(GameState gs) {
		int target = threshold.get();
		// Returns false at the first food below target; an empty food list makes this return true.
		for(FoodType ft : (ArrayList<FoodType>) new AllFoodQuery().getAll()){
			ItemProgress ip = gs.foodStats.get(ft);
			if(ip.eaten.get() < target)
				return false; }
		return true; }
	
	@Override
	public float getProgress(GameState gs) {
		int target = threshold.get();
		ArrayList<FoodType> items = new AllFoodQuery().getAll();
		int count = 0;
		// each food counts at most target times
		for(FoodType ft : items){
			ItemProgress ip = gs.foodStats.get(ft);
			count += Math.min(ip.eaten.get(), target); }
		// Overshoot is dropped by the min: with target 2 and eaten counts 5, 1, 0 the sum is 2+1+0
		// = 3 out of 3*2 = 6, giving 0.5. An empty list gives 0/0, which is NaN.
		return (float) count / (items.size() * target); }
	
	@Override
	public String getRewardText() {
		String text = null;
		switch(id) {
		case 111: //white cow
			text = App.getStringById(R.string.unlocked)+": "+App.getStringById(R.string.outfits)+" > "+App.getStringById(R.string.cow)+" ("+App.getStringById(R.string.white)+")!";
			break;
		case 112: //blue and yellow cow
			text = App.getStringById(R.string.unlocked)+": "+App.getStringById(R.string.outfits)+" > "+App.getStringById(R.string.cow)+" ("+App.getStringById(R.string.blue)+" & "+App.getStringById(R.string.yellow)+")!";
			break;
		case 113: //pink cow
			text = App.getStringById(R.string.unlocked)+": "+App.getStringById(R.string.outfits)+" > "+App.getStringById(R.string.cow)+" ("+App.getStringById(R.string.pink)+")!";
			break; }
		return text; }

	@Override
	public void grantReward(GameState gs, AppView view) {
		switch(id){
		case 111: //white cow
			gs.dressUpItems.get(601).unlock(gs, view);
			break;
		// Id 112 unlocks two dress-up items, 602 and 603, through find, with one pair of fresh
		// SparseArrays used for both calls.
		case 112: { //blue and yellow cow
			SparseArray raw = new SparseArray();
			SparseArray result = new SparseArray();
			gs.dressUpItems.find(602, raw, result).unlock(gs, view);
			gs.dressUpItems.find(603, raw, result).unlock(gs, view);
			break; }
		case 113://pink cow
			gs.dressUpItems.get(604).unlock(gs, view);
			break; } }
	
	@Override
	public String getGoalText() {
		boolean once = (id == 111);
		// Id 111 takes the singular template and gets no # replacement; every other id fills #
		// with the threshold.
		String text = App.getStringById(once? R.string.eat_each_food_1_time : R.string.eat_each_food_N_times);
		if(!once) text = text.replace("#", threshold.get()+"");
		return text; }
}
