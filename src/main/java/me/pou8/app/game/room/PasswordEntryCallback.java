/*
 * Resends a join request after a password prompt. The hash of the typed password is written into
 * the request's p field, replacing the value from any earlier attempt, and the whole request goes
 * out again as message 311 on the player's connection. A JSONException is ignored, and true is
 * returned either way.
 */
package me.pou8.app.game.room;

import org.json.JSONException;
import org.json.JSONObject;

import me.pou8.app.engine.Assets;
import me.pou8.app.engine.callback.StringCallback;
import me.pou8.app.network.peer.GameEvent;

class PasswordEntryCallback implements StringCallback {
    final JoinResponseHandler parent;
    private final JSONObject request;
    private final GameEvent player;

    PasswordEntryCallback(JoinResponseHandler parent, JSONObject request, GameEvent player) {
        this.parent = parent;
        this.request = request;
        this.player = player;
    }
    @Override
    public boolean onInput(String password) {
        try {
            request.put("p", Assets.hash(password));
            player.connection.send(311, request.toString());
        } catch (JSONException ignored) {}
        return true;
    }
}
