/*
 * Final step of the scores flow: after the session submits scores, opens a ScoresDialog for the
 * game-over view's app, state, view and game, passing along the stored dialog, which in
 * GameOverView's use is that view itself.
 */
package me.pou8.app.game;

import me.pou8.app.game.scores.ScoresDialog;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.util.callback.ActionCallback;

class DialogCloseAction implements ActionCallback {
    private final Dialog2 dialog;
    final ShowDialogListener listener;

    DialogCloseAction(ShowDialogListener listener, Dialog2 dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onDone() {
        this.listener.gameOverView.view.showDialog(new ScoresDialog(this.listener.gameOverView.app,
                this.listener.gameOverView.state,
                this.listener.gameOverView.view,
                this.dialog,
                this.listener.gameOverView.game));
    }
}
