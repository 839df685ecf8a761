package me.pou8.app.game;

import me.pou8.app.game.scores.ScoresDialog;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.util.callback.ActionCallback;

/**
 * Opens a ScoresDialog that returns to the stored dialog. It closes nothing itself.
 */
class DialogCloseAction implements ActionCallback {
    private final Dialog2 dialog;
    final ShowDialogListener showDialog;

    DialogCloseAction(ShowDialogListener showDialog, Dialog2 dialog) {
        this.showDialog = showDialog;
        this.dialog = dialog;
    }

    @Override
    public void onDone() {
        this.showDialog.gameOverView.view.showDialog(new ScoresDialog(this.showDialog.gameOverView.app,
                this.showDialog.gameOverView.state,
                this.showDialog.gameOverView.view,
                this.dialog,
                this.showDialog.gameOverView.game));
    }
}
