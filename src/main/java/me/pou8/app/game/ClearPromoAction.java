/*
 * Runs once the video offer is confirmed: clears the game-over view's video button and its coin
 * icon so they are no longer drawn or tappable, shows the stored dialog again, then starts a video
 * ad.
 */
package me.pou8.app.game;

import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.util.callback.ActionCallback;

class ClearPromoAction implements ActionCallback {
    private final Dialog2 dialog;
    final GameOverView gameOverView;

    ClearPromoAction(GameOverView gameOverView, Dialog2 dialog) {
        this.gameOverView = gameOverView;
        this.dialog = dialog;
    }

    @Override
    public void onDone() {
        this.gameOverView.videoCoinIcon = null;
        this.gameOverView.videoButton = null;
        this.gameOverView.view.showDialog(this.dialog);
        this.gameOverView.app.showVideoAd();
    }
}
