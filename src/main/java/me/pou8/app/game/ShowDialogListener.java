/*
 * Second step of the scores flow: once the account resolves, asks the session to submit scores and
 * hands it a DialogCloseAction that opens the scores dialog afterwards.
 */
package me.pou8.app.game;

import me.pou8.app.network.account.Account;
import me.pou8.app.network.account.ResultListener;
import me.pou8.app.engine.widget.Dialog2;

class ShowDialogListener implements ResultListener {
    private final Dialog2 dialog;
    final GameOverView gameOverView;

    ShowDialogListener(GameOverView gameOverView, Dialog2 dialog) {
        this.gameOverView = gameOverView;
        this.dialog = dialog;
    }

    @Override
    public void onResult(Account account) {
        this.gameOverView.app.session.submitScores(new DialogCloseAction(this, this.dialog));
    }
}
