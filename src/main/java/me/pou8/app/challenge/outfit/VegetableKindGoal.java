/*
 * Met only when every food from ItemQuery(350) has been eaten at least threshold times in
 * gs.foodStats, and getProgress scores the same list with each item capped at the target. No
 * reward text or unlock is attached.
 */
package me.pou8.app.challenge.outfit;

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

public class VegetableKindGoal extends Challenge {
	private Counter threshold;
	
	public VegetableKindGoal(int id, int t, int rid){
		super(id, 125, rid);
		threshold = new Counter(t); }
	
	@Override
	public boolean isComplete(GameState gs) {
		int target = threshold.get();
		// Returns at the first item below target, so an empty list yields true.
		for(FoodType ft : (ArrayList<FoodType>) new ItemQuery(350).getItems()){
			ItemProgress ip = gs.foodStats.get(ft);
			if(ip.eaten.get() < target)
				return false; }
		return true; }
	
	@Override
	public float getProgress(GameState gs) {
		int target = threshold.get();
		ArrayList<FoodType> items = new ItemQuery(350).getItems();
		int count = 0;
		// each kind counts at most target times
		for(FoodType ft : items){
			ItemProgress ip = gs.foodStats.get(ft);
			count += Math.min(ip.eaten.get(), target); }
		// With target 2 and eaten counts 4 and 1, the result is (2+1) / (2*2) = 0.75; an empty
		// list divides 0 by 0 and yields NaN.
		return (float) count / (items.size() * target); }
	
	@Override
	public String getRewardText() {
		return null; }

	@Override
	public void grantReward(GameState gs, AppView view) {
	}
	
	@Override
	public String getGoalText() {
		// Id 126 alone takes the singular template, which gets no # replacement; the vegetables
		// name fills @ in either template.
		boolean once = (id == 126);
		String text = App.getStringById(once? R.string.eat_each_kind_1_time : R.string.eat_each_kind_N_times);
		text = text.replace("@", App.getStringById(R.string.vegetables));
		if(!once) text = text.replace("#", threshold.get()+"");
		return text; }
}
