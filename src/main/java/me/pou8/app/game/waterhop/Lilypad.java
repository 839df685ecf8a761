/*
 * Per-player networked object for water hop, holding motion values, state flags, the current hop
 * state and a score counter.
 */
package me.pou8.app.game.waterhop;

import org.json.JSONObject;

import me.pou8.app.util.Counter;
import me.pou8.app.game.multiplayer.BaseGameObject;

public class Lilypad extends BaseGameObject {
	public float speedX, speedY, rotation;
	
	// States
	public boolean visible, hopped, frozen;
	
	// State
	public HopState state;
	
	public Counter score;
	
	public Lilypad(int id, String name, JSONObject data, boolean local) {
		super(id, name, data, local);
	}
	
	@Override
	public void reset() {
		// Re-arms the inherited timer to 0.3 and replaces the counter, which discards the previous
		// score.
		super.reset();
		timer.set(0.3f);
		score = new Counter();
		frozen = false;
		hopped = false;
		state = null;
	}
}
