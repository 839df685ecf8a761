/*
 * Handles a message about a player leaving. The "pI" field selects one of the view's players. When
 * the "f" flag is set, the game ends for this client: it names the player if found, closes the
 * connection, shows the game info dialog, deactivates the view, and stops music. Otherwise the
 * player found is removed and play continues.
 */
package me.pou8.app.game;

import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.network.message.ObjectListener;
import me.pou8.app.network.peer.GameEvent;

import org.json.JSONObject;

class PlayerLeaveHandler implements ObjectListener
{
    final GameView gameView;
    private final AppView appView;

    PlayerLeaveHandler(GameView gameView, AppView appView)
    {
        this.gameView = gameView;
        this.appView = appView;
    }

    @Override
    public void onMessage(GameEvent event, JSONObject data)
    {
        // optInt gives 0 when "pI" is missing, and the result may be null when no player matches.
        GameEvent other = gameView.findPlayer(data.optInt("pI"));

        if(data.optBoolean("f"))
        {
            if(other != null)
            {
                gameView.app.showTitledMessage("", gameView.app.getString(R.string.player_left_game).replace("#", other.name));
            }
            event.connection.close();

            gameView.showDialog(gameView.gameInfo.create(gameView.app, gameView.state, appView, gameView.gameData, null));
            gameView.active = false;

            gameView.app.musicPlayer.stop();
        }
        else if(other != null)
        {
            gameView.removePlayer(other);
        }
    }
}
