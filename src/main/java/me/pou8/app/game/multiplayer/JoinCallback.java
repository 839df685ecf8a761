/*
 * Room implements this, and the call sets the game's type and replaces the room's player list.
 */
package me.pou8.app.game.multiplayer;

import java.util.ArrayList;

/**
 * Told that the host let this player in: the game's type and the other players in the room.
 */
public interface JoinCallback {
	public void onJoined(String type, ArrayList<BaseGameObject> others);
}
