package me.pou8.app.game;

import java.util.ArrayList;

import me.pou8.app.game.outcome.GameResultScreen;
import me.pou8.app.game.outcome.GameSelectionListener;
import me.pou8.app.engine.widget.Dialog2;

/**
 * Only the list is forwarded; count, page and perPage are ignored. The new screen returns to
 * the stored dialog.
 */
class GameSetupCallback implements GameSelectionListener {
    private final Dialog2 dialog;
    final StartGameListener start;

    GameSetupCallback(StartGameListener start, Dialog2 dialog) {
        this.start = start;
        this.dialog = dialog;
    }

    @Override
    public void onGamesLoaded(ArrayList games, int count, int page, int perPage) {
        start.gameOverView.view.showDialog(new GameResultScreen(start.gameOverView.app, start.gameOverView.state,
                start.gameOverView.view, this.dialog, start.gameOverView.game, games));
    }
}
