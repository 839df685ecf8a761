/*
 * Host-side handling of a client's join request. The request is tested in order for game id, game
 * version, player data, whether play has begun, password and capacity, and the first failure sets
 * a single flag in the reply. An accepted client instead gets the game type, the host's data and
 * wins, and each other player's id, name, data and wins. The reply goes out as message 312 in
 * every case. After acceptance the client is added and its data stored, the others are sent
 * message 313, and a sync is scheduled. Any exception silently ends the handling.
 */
package me.pou8.app.game.room;

import android.os.SystemClock;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import me.pou8.app.engine.Assets;
import me.pou8.app.game.multiplayer.BaseGameObject;
import me.pou8.app.network.message.ObjectListener;
import me.pou8.app.network.peer.GameEvent;

class JoinRequestHandler implements ObjectListener {
    final Room room;

    JoinRequestHandler(Room room) {
        this.room = room;
    }
    @Override
    public void onMessage(GameEvent clientEvent, JSONObject obj) {
        try {
            JSONObject reply = new JSONObject();
            boolean accepted = false;
            // Because the checks are chained, only the first failing rule is reported. For
            // example, a request for the right game with a different version gets just dGV, even
            // if the room is also full. An empty room password skips the password test; otherwise
            // p must equal the hash of the room password. Capacity counts the joiner as one more
            // and rejects at equality: with a maximum of 4 and 3 entries in players, 3 + 1 >= 4
            // rejects.
            if (obj.optInt("gI") != room.game.info.getId()) {
                // Wrong game.
                reply.put("wG", true);
            } else if (obj.optInt("gV") != room.game.getVersion()) {
                // Different game version.
                reply.put("dGV", true);
            } else if (!clientEvent.isValidData(obj.optJSONObject("pD"))) {
                // Bad player data.
                reply.put("bPD", true);
            } else if (room.started) {
                // The game has been already started.
                reply.put("gS", true);
            } else if (!room.game.password.equals("") && !obj.optString("p").equals(Assets.hash(room.game.password))) {
                // Wrong password.
                reply.put("wP", true);
            } else if (room.players.size() + 1 >= room.game.getMaxPlayers()) {
                // Game full.
                reply.put("gF", true);
            } else {
                reply.put("ok", true);
                reply.put("gT", room.game.type);
                reply.put("mD", room.host.getData());
                reply.put("mNW", room.host.wins.get());
                // Other players.
                JSONArray arr = new JSONArray();
                // The players list is locked while it is read, and any entry whose id equals the
                // joiner's is left out of oS.
                synchronized (room.players) {
                    for (BaseGameObject player : (ArrayList<BaseGameObject>) room.players) {
                        if (player.id != clientEvent.id) {
                            JSONObject playerObj = new JSONObject();
                            playerObj.put("i", player.id);
                            playerObj.put("n", player.name);
                            playerObj.put("d", player.getData());
                            playerObj.put("nW", player.wins.get());
                            arr.put(playerObj);
                        }
                    }
                }
                reply.put("oS", arr);
                accepted = true;
            }
            // Send the reply to the client.
            clientEvent.connection.send(312, reply.toString());
            // Registration happens only after the reply has been sent, so the client learns of its
            // acceptance before any 313 broadcast goes out.
            if (accepted) {
                room.addPlayer(clientEvent);
                clientEvent.setData(obj.optJSONObject("pD"));
                // Broadcast the new player to the others.
                try {
                    // The announcement carries id, name and data but no wins, unlike the oS
                    // entries. A failure here is swallowed so that the sync and join notification
                    // below still run.
                    JSONObject playerObj = new JSONObject();
                    playerObj.put("i", clientEvent.id);
                    playerObj.put("n", clientEvent.name);
                    playerObj.put("d", clientEvent.getData());
                    String buffer = playerObj.toString();
                    synchronized (room.players) {
                        // The newcomer is already in the list at this point, so it is excluded by
                        // reference and does not receive its own announcement.
                        for (GameEvent conn : (ArrayList<GameEvent>) room.players) {
                            if (conn != clientEvent) {
                                conn.connection.send(313, buffer);
                            }
                        }
                    }
                } catch (Exception ignored) {}
                // Sets the sync 1500 ms ahead on the elapsedRealtime clock; for example, at 10000
                // ms it becomes 11500.
                room.syncTime = SystemClock.elapsedRealtime() + 1500;
                room.onPlayerJoined((BaseGameObject) clientEvent);
            }
        } catch (Exception ignored) {}
    }
}
