/*
 * Completion callback for a successful unlock in LockedItemDialog. It runs the dialog's onDone
 * first, then returns to the parent dialog, or closes the dialog when there is no parent.
 */
package me.pou8.app.purchase;

import me.pou8.app.engine.callback.CompletionCallback;

class UnlockDialogCallback implements CompletionCallback {
    final LockedItemDialog dialog;

    UnlockDialogCallback(LockedItemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete() {
        this.dialog.onDone.onComplete();
        if (this.dialog.parent != null) {
            this.dialog.view.showDialog(this.dialog.parent);
        } else {
            this.dialog.view.closeDialog();
        }
    }
}
