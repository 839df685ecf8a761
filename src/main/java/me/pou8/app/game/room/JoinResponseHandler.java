/*
 * Client side of the join handshake. It reads the host's reply and either reports a failure text,
 * prompts for a password, or builds the local view of the room. Flags are tested in a fixed order,
 * and a reply with no known flag falls through to the version message. On acceptance, the
 * host-supplied data and wins are stored on this client's own event, the other players are created
 * through the game's createPlayer, and the game type and that list go to joinCallback.
 */
package me.pou8.app.game.room;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.engine.callback.ResultCallback;
import me.pou8.app.game.multiplayer.BaseGame;
import me.pou8.app.game.multiplayer.BaseGameObject;
import me.pou8.app.game.multiplayer.JoinCallback;
import me.pou8.app.network.message.ObjectListener;
import me.pou8.app.network.peer.GameEvent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client-side handler for the host's join reply. Each flag maps to one message for resultCallback.
 */
class JoinResponseHandler implements ObjectListener {
    private final ResultCallback resultCallback;
    private final BaseGame gameFactory;
    private final JoinCallback joinCallback;
    private final JSONObject joinRequest;

    JoinResponseHandler(ResultCallback resultCallback, 
                        BaseGame gameFactory, 
                        JoinCallback joinCallback, 
                        JSONObject joinRequest) {
        this.resultCallback = resultCallback;
        this.gameFactory = gameFactory;
        this.joinCallback = joinCallback;
        this.joinRequest = joinRequest;
    }
    @Override
    public void onMessage(GameEvent g, JSONObject obj) {
        if (obj.optBoolean("wG")) {
            resultCallback.onResult(App.getStringById(R.string.cannot_connect_game));
        } else if (obj.optBoolean("dGV") || obj.optBoolean("bPD")) {
            resultCallback.onResult(App.getStringById(R.string.diff_game_versions));
        } else if (obj.optBoolean("gS")) {
            resultCallback.onResult(App.getStringById(R.string.game_already_started));
        } else if (obj.optBoolean("wP")) {
            // Ask for password.
            App.instance.setSyncEnabled(false);
            // Sync is switched off before the password prompt. The entered text goes to
            // PasswordEntryCallback, which resends this same request object with a hashed p field.
            App.instance.showInputDialog(App.getStringById(R.string.enter_game_password),
                    null, false, "", true, new PasswordEntryCallback(this, joinRequest, g));
        } else if (obj.optBoolean("gF")) {
            resultCallback.onResult(App.getStringById(R.string.game_full));
        } else if (obj.optBoolean("ok")) {
            JSONObject myData = obj.optJSONObject("mD");
            // The data the host returns for this client is validated before use. If it is invalid,
            // message 321 is sent on g's connection and the join is reported as a version
            // mismatch.
            if (g.isValidData(myData)) {
                g.setData(myData);
                ((BaseGameObject) g).wins.set(obj.optInt("mNW"));
                ArrayList<BaseGameObject> otherPlayers = new ArrayList<>();
                JSONArray arr = obj.optJSONArray("oS");
                if (arr != null) {
                    int cntr, cnt;
                    // The length is read once in the loop header. A missing oS array leaves
                    // otherPlayers empty, so joinCallback still runs.
                    for (cntr = 0, cnt = arr.length(); cntr < cnt; ++cntr) {
                        JSONObject playerObj = arr.optJSONObject(cntr);
                        BaseGameObject p = (BaseGameObject) gameFactory.createPlayer(playerObj.optInt("i"),
                                playerObj.optString("n"),
                                playerObj.optJSONObject("d"),
                                false);
                        p.wins.set(playerObj.optInt("nW"));
                        otherPlayers.add(p);
                    }
                }
                joinCallback.onJoined(obj.optString("gT"), otherPlayers);
            } else {
                g.connection.send(321, "{}");
                resultCallback.onResult(App.getStringById(R.string.diff_game_versions));
            }
        } else {
            resultCallback.onResult(App.getStringById(R.string.diff_game_versions));
        }
    }
}
