/*
 * Once the account resolves, asks the session to load games for the current game with argument 1,
 * and gives GameSetupCallback the dialog so it can open the result screen.
 */
package me.pou8.app.game;

import me.pou8.app.network.account.Account;
import me.pou8.app.network.account.ResultListener;
import me.pou8.app.engine.widget.Dialog2;

class StartGameListener implements ResultListener {
    private final Dialog2 dialog;
    final GameOverView gameOverView;

    StartGameListener(GameOverView gameOverView, Dialog2 dialog) {
        this.gameOverView = gameOverView;
        this.dialog = dialog;
    }

    @Override
    public void onResult(Account account) {
        this.gameOverView.app.session.loadGames(this.gameOverView.game, 1, new GameSetupCallback(this, this.dialog));
    }
}
