/*
 * Callback that, when its action is done, calls rest on the TooTiredDialog it was built with.
 */
package me.pou8.app.game;

import me.pou8.app.util.callback.ActionCallback;

class TooTiredCallback implements ActionCallback
{
    final TooTiredDialog dialog;

    TooTiredCallback(TooTiredDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onDone()
    {
        dialog.rest();
    }
}
