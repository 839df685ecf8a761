/*
 * Met only when every food in ItemQuery(400) has been eaten at least threshold times per
 * gs.foodStats, and getProgress scores the same list. Id 141 is the only id with a reward text and
 * an unlock, and that unlock covers two dress-up items, 501 and 502.
 */
package me.pou8.app.challenge.outfit;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.challenge.Challenge;
import me.pou8.app.growth.GameState;
import me.pou8.app.model.food.ItemProgress;
import me.pou8.app.model.food.ItemQuery;
import me.pou8.app.purchase.FoodType;
import me.pou8.app.util.Counter;

public class NinjaSushiGoal extends Challenge {
	private Counter threshold;
	
	public NinjaSushiGoal(int id, int t, int rid){
		super(id, 140, rid);
		threshold = new Counter(t); }
	
	@Override
	public boolean isComplete(GameState gs) {
		int target = threshold.get();
		// Returns false at the first item short of the target; an empty item list counts as
		// complete.
		for(FoodType ft : (ArrayList<FoodType>) new ItemQuery(400).getItems()){
			ItemProgress ip = gs.foodStats.get(ft);
			if(ip.eaten.get() < target)
				return false; }
		return true; }
	
	@Override
	public float getProgress(GameState gs) {
		int target = threshold.get();
		ArrayList<FoodType> items = new ItemQuery(400).getItems();
		int count = 0;
		// each kind counts at most target times
		for(FoodType ft : items){
			ItemProgress ip = gs.foodStats.get(ft);
			count += Math.min(ip.eaten.get(), target); }
		// With target 3 and four items eaten 3, 5, 1, 0, the sum is 3+3+1+0 = 7 out of 12, about
		// 0.58.
		return (float) count / (items.size() * target); }
	
	@Override
	public String getRewardText() {
		String text = null;
		switch(id) {
		case 141: //ninja outfit
			text = App.getStringById(R.string.unlocked)+": "+App.getStringById(R.string.outfits)+" > "+App.getStringById(R.string.ninja)+" !";
			break; }
		return text; }

	@Override
	public void grantReward(GameState gs, AppView view) {
		switch(id){
		case 141: {
			SparseArray raw = new SparseArray();
			SparseArray result = new SparseArray();
			gs.dressUpItems.find(501, raw, result).unlock(gs, view);
			gs.dressUpItems.find(502, raw, result).unlock(gs, view);
			break; } } }
	
	@Override
	public String getGoalText() {
		boolean once = (id == 141);
		// Both templates get the sushi name at @; only the wording for ids other than 141 also
		// gets the threshold at #.
		String text = App.getStringById(once? R.string.eat_each_kind_1_time : R.string.eat_each_kind_N_times);
		text = text.replace("@", App.getStringById(R.string.sushi));
		if(!once) text = text.replace("#", threshold.get()+"");
		return text; }
}
