/*
 * Handles the typed host address. It saves the untrimmed text under "pvpAddress" as the next
 * default, opens a joining Room over the dialog's game and joins the trimmed address.
 */
package me.pou8.app.game.online.pvp;

import android.preference.PreferenceManager;

import me.pou8.app.engine.callback.StringCallback;
import me.pou8.app.game.room.Room;

/**
 * The host's address was typed: it is kept, and the room is joined there.
 */
class JoinAddressCallback implements StringCallback {
	final PvpDialog dialog;

	JoinAddressCallback(PvpDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onInput(String address) {
		PreferenceManager.getDefaultSharedPreferences(dialog.app).edit().putString("pvpAddress", address).apply();
		Room room = new Room(dialog.app, dialog.state, dialog.view, dialog, dialog.game, false);
		dialog.view.showDialog(room);
		room.join(address.trim());
		return true;
	}
}
