/*
 * Forwards each account result unchanged to the wrapped listener; GameOverView uses it to hand a
 * resolved user on to StartGameListener or ShowDialogListener.
 */
package me.pou8.app.game;

import me.pou8.app.network.account.Account;
import me.pou8.app.network.account.ResultListener;

class DelegatingListener implements ResultListener {
    private final ResultListener listener;
    final GameOverView gameOverView;

    DelegatingListener(GameOverView gameOverView, ResultListener listener) {
        this.gameOverView = gameOverView;
        this.listener = listener;
    }

    @Override
    public void onResult(Account account) {
        this.listener.onResult(account);
    }
}
