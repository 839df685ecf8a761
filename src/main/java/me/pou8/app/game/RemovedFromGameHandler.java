/*
 * Ends this client's game after it is removed from the game. It shows the removed-from-game
 * message, closes the event's connection, opens the game info dialog, sets the view inactive, and
 * stops the music.
 */
package me.pou8.app.game;

import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.network.message.ObjectListener;
import me.pou8.app.network.peer.GameEvent;

import org.json.JSONObject;

class RemovedFromGameHandler implements ObjectListener
{
    final GameView gameView;
    private final AppView appView;

    RemovedFromGameHandler(GameView gameView, AppView appView)
    {
        this.gameView = gameView;
        this.appView = appView;
    }

    @Override
    public void onMessage(GameEvent event, JSONObject data)
    {
        gameView.app.showTitledMessage("", gameView.app.getString(R.string.removed_from_game));

        // The message data is not read; removal is the same whatever it carries.
        event.connection.close();

        gameView.showDialog(gameView.gameInfo.create(gameView.app, gameView.state, appView, gameView.gameData, null));
        gameView.active = false;

        gameView.app.musicPlayer.stop();
    }
}
