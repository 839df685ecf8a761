/*
 * Ends this client's game when the peer behind the event has left. It puts the event's player name
 * in place of "#" in the left-game message, closes that connection, shows the game info dialog,
 * deactivates the view, and stops the music.
 */
package me.pou8.app.game;

import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.network.message.ObjectListener;
import me.pou8.app.network.peer.GameEvent;

import org.json.JSONObject;

class PlayerLeftHandler implements ObjectListener
{
    final GameView gameView;
    private final AppView appView;

    PlayerLeftHandler(GameView gameView, AppView appView)
    {
        this.gameView = gameView;
        this.appView = appView;
    }

    @Override
    public void onMessage(GameEvent event, JSONObject data)
    {
        gameView.app.showTitledMessage("", gameView.app.getString(R.string.player_left_game).replace("#", event.name));

        // The connection is closed before the dialog opens, so no further messages from this peer
        // reach the ended game.
        event.connection.close();

        gameView.showDialog(gameView.gameInfo.create(gameView.app, gameView.state, appView, gameView.gameData, null));
        gameView.active = false;

        gameView.app.musicPlayer.stop();
    }
}
