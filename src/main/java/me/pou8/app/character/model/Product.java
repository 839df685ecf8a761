package me.pou8.app.character.model;

import org.json.JSONException;
import org.json.JSONObject;

import me.pou8.app.growth.GameState;

/**
 * The pet's look, uploaded as text with the saved state so that other players see the pet as
 * it is drawn.
 */
public class Product {
	private final GameState state;

	private Product(GameState state) {
		this.state = state;
	}

	public static Product fromState(GameState state) {
		return new Product(state);
	}

	/** The look as JSON: whether the pet sleeps ("s") and is dirty ("d"). */
	@Override
	public String toString() {
		try {
			return new JSONObject().put("s", state.asleep).put("d", state.dirty).toString();
		} catch (JSONException exception) {
			return "{}";
		}
	}
}
