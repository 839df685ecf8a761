/*
 * On the start message, hands the room's game, host, players and the received JSON to the view to
 * begin play; the room's view must be a GameView or the cast fails.
 */
package me.pou8.app.game.room;

import me.pou8.app.game.GameView;
import me.pou8.app.network.message.ObjectListener;
import me.pou8.app.network.peer.GameEvent;

import org.json.JSONObject;

class GameViewUpdateHandler implements ObjectListener {
    final Room room;

    GameViewUpdateHandler(Room room) {
        this.room = room;
    }
    @Override
    public void onMessage(GameEvent g, JSONObject obj) {
        ((GameView) room.view).startGame(room.game, room.host, room.players, obj);
    }
}
