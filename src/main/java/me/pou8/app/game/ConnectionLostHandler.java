/*
 * Reacts to a lost network connection mid-game: it shows a connection-lost message, opens the game
 * info dialog built from the view's game data and state, marks the game view inactive, and stops
 * the music.
 */
package me.pou8.app.game;

import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.network.peer.GameEvent;
import me.pou8.app.network.peer.NetworkListener;

class ConnectionLostHandler implements NetworkListener
{
    final GameView gameView;
    private final AppView appView;

    ConnectionLostHandler(GameView gameView, AppView appView)
    {
        this.gameView = gameView;
        this.appView = appView;
    }

    @Override
    public void onEvent(GameEvent event)
    {
        gameView.app.showTitledMessage("", gameView.app.getString(R.string.connection_lost));

        gameView.showDialog(gameView.gameInfo.create(gameView.app, gameView.state, appView, gameView.gameData, null));
        // The dialog is shown before the view is switched off, and music stops last, so the player
        // ends on the info screen with silence.
        gameView.active = false;

        gameView.app.musicPlayer.stop();
    }
}
