/*
 * Holds one server notification's fields as given. canClaim lets only the player's own pet claim
 * it, and claim pays its amount into the pet's coins.
 */
package me.pou8.app.network;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.growth.GameState;

/**
 * A notification that the server holds for the player (type t, about object oT/oI, amount a,
 * and a second user and object); claiming it tells the server that the player has had it.
 */
public class UserAccount {
	public final int id, type, objectType, objectId, amount, user2Id, object2Id;

	public UserAccount(int id, int type, int objectType, int objectId, int amount, int user2Id, int object2Id) {
		this.id = id;
		this.type = type;
		this.objectType = objectType;
		this.objectId = objectId;
		this.amount = amount;
		this.user2Id = user2Id;
		this.object2Id = object2Id;
	}

	/** Only the player's own pet claims notifications, never a visited one. */
	public boolean canClaim(GameState state) {
		return state.own;
	}

	/**
	 * Runs on the claiming thread once the server has marked it claimed: the coins it carries (a
	 * game won on the other player's device) go to the wallet.
	 */
	public void claim(App app, GameState state, AppView view) {
		// Every type is paid the same way: the amount goes to addCoins, together with the view.
		state.addCoins(amount, view);
	}
}
