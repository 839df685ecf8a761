/*
 * Shows the end-of-game dialog in two modes, chosen by whether a ResultInfo is given. After a
 * round it shows the result message, score, new-best notice and coins earned; otherwise it shows
 * the game's name, description and best score. The constructor builds only the widgets its mode
 * needs and leaves the rest null, so layout, draw and onTouch null-check them or test the same
 * fromResult, scoresEnabled and score conditions. onOpen picks a challenge for the opponent
 * avatar, onTouch routes taps to other dialogs or restarts the game, and onClose credits coins and
 * challenge progress for a finished round.
 */
package me.pou8.app.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.Layout;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.challenge.Challenge;
import me.pou8.app.challenge.ChallengeDialog;
import me.pou8.app.coins.CoinStore;
import me.pou8.app.model.game.Game;
import me.pou8.app.data.games.GameInfo;
import me.pou8.app.data.games.ItemScreen;
import me.pou8.app.game.online.pvp.PvpDialog;
import me.pou8.app.growth.GameState;
import me.pou8.app.outside.OutsideView;
import me.pou8.app.room.RoomView;
import me.pou8.app.engine.Assets;
import me.pou8.app.ui.dialog.ConfirmDialog;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.TextBlock;
import me.pou8.app.engine.widget.TextButton;
import me.pou8.app.engine.widget.TextLabel;

public class GameOverView extends Dialog2 {
    protected Game game;
    protected GameInfo gameInfo;
    protected TextLabel bestScoreLabel;
    protected TextLabel coinsLabel;
    /**
     * Uptime deadline, from SystemClock.elapsedRealtime, before which onTouch swallows every tap;
     * it stays 0 when the dialog is built without a result, so taps work at once.
     */
    private long noInputUntil;
    protected TextButton playAgainButton;
    protected Sprite gamesButton;
    protected Sprite homeButton;
    protected Sprite opponentAvatar;
    protected TextLabel opponentProgressLabel;
    protected Sprite pvpButton;
    protected TextLabel titleLabel;
    protected TextBlock resultText;
    protected TextBlock descriptionText;
    protected TextLabel scoreLabel;
    protected TextButton shareButton;
    protected TextButton scoresButton;
    protected Sprite coinIcon;
    protected Sprite helpButton;
    protected Sprite videoButton;
    protected Sprite videoCoinIcon;

    /**
     * In result mode this is the score just played; otherwise it is the stored best. Zero hides
     * every score widget.
     */
    protected int score;
    /**
     * Coins from the result, credited to the state only in onClose.
     */
    protected int coinsEarned;

    /**
     * True when built from a ResultInfo; it selects resultText over descriptionText and enables
     * the input delay and the rewards on close.
     */
    protected boolean fromResult;

    protected boolean scoresEnabled;

    public GameOverView(App app, GameState state, AppView view, Game game, ResultInfo result){
        super(app, state, view, null, true);
        this.game = game;
        this.gameInfo = game.getInfo();
        this.scoresEnabled = gameInfo.hasScores();
        if(result != null) {
            fromResult = true;
            titleLabel = new TextLabel(App.getStringById(R.string.game_over), 40, Color.WHITE,
                    8, Color.BLACK, app.typeface, 300 * scale);
            titleLabel.setAlign(Paint.Align.CENTER);
            resultText = new TextBlock(result.message, view.width - 150 * scale, Layout.Alignment.ALIGN_CENTER,
                    35, result.success ? 0xFF80FF80 : 0xFFFF8080, 6, Color.BLACK,
                    app.typeface, view.height * 0.1f);
            // A failed result gets a help button, which opens InfoDialog.
            if (!result.success) {
                helpButton = new Sprite(Assets.load("icons/help.png"));
            }
            // The video offer widgets exist only if the app can show a video now; ClearPromoAction
            // nulls them once the offer is accepted.
            if(app.canShowVideo()) {
                videoButton = new Sprite(Assets.load("icons/video.png"));
                videoCoinIcon = new Sprite(Assets.load("coin/coin_sm.png"));
            }
            score = result.score;
            if (scoresEnabled && score > 0) {
                // The old best is read before it may be overwritten, so the check further down
                // still compares against the previous value.
                int bestScore = game.best.get();
                if (score > bestScore) {
                    game.best.set(score);
                    game.scoreVersion.set(214);
                    state.changed = true;
                }
                float w = 230.0F * scale;
                scoreLabel = new TextLabel(App.getStringById(R.string.score) + ": " + score,
                        35, Color.WHITE, 6, Color.BLACK,
                        app.typeface, w);
                scoreLabel.setAlign(Paint.Align.CENTER);
                shareButton = new TextButton(App.getStringById(R.string.share),
                        20, Color.YELLOW, app.typeface, 100 * scale);
                scoresButton = new TextButton(App.getStringById(R.string.scores),
                        20, Color.YELLOW, app.typeface, 100 * scale);
                // A first score gets no new-best label: with an old best of 0 and a score of 10,
                // the best becomes 10 silently, while an old best of 8 and a score of 10 shows the
                // label.
                if (bestScore > 0 && score > bestScore) {
                    bestScoreLabel = new TextLabel(App.getStringById(R.string.new_best_score),
                            30, 0xFF42FB2F, 5, Color.BLACK,
                            app.typeface, w);
                    bestScoreLabel.setAlign(Paint.Align.CENTER);
                }
                // Every positive score is submitted, not only new bests.
                app.session.gameCache.submitScore(this.game, score);
            }
            coinsEarned = result.coins;
            if (coinsEarned > 0) {
                coinsLabel = new TextLabel("+" + coinsEarned, 30, Color.WHITE, 6, Color.BLACK,
                        app.typeface);
                coinIcon = new Sprite(Assets.load("coin/coin.png"));
            }
            // taps are ignored for the first second
            noInputUntil = SystemClock.elapsedRealtime() + 1000;
        } else {
            titleLabel = new TextLabel(gameInfo.getName(), 40, Color.WHITE,
                    8, Color.BLACK, app.typeface, 300*scale);
            titleLabel.setAlign(Paint.Align.CENTER);
            // Without a result the stored best fills score, so the same score > 0 checks govern
            // both modes.
            score = game.best.get();
            if(scoresEnabled && score > 0) {
                float w = 230f*scale;
                scoreLabel = new TextLabel(App.getStringById(R.string.best_score)+":",
                        35, Color.WHITE, 6, Color.BLACK,
                        app.typeface, w);
                scoreLabel.setAlign(Paint.Align.CENTER);
                // In this mode bestScoreLabel holds the best value itself under the best_score
                // heading, so it is never null when scoresEnabled and score > 0.
                bestScoreLabel = new TextLabel(""+score, 40, Color.WHITE, 6, Color.BLACK,
                        app.typeface, w);
                bestScoreLabel.setAlign(Paint.Align.CENTER);
                shareButton = new TextButton(App.getStringById(R.string.share),
                        20, Color.YELLOW, app.typeface, 100*scale);
                scoresButton = new TextButton(App.getStringById(R.string.scores),
                        20, Color.YELLOW, app.typeface, 100*scale);
            }
        }
        // The label uses play_again after a round and play_caps otherwise; the width comes from
        // the overridable getPlayButtonWidth.
        playAgainButton = new TextButton(App.getStringById(fromResult
                ? R.string.play_again : R.string.play_caps),
                30, 0xFF00FF00, app.typeface, getPlayButtonWidth());
        // The avatar exists only when scores are enabled and the score is positive. Its bitmap
        // stays null until onOpen picks a challenge.
        if(scoreLabel != null) {
            opponentAvatar = new Sprite(null);
            opponentProgressLabel = new TextLabel("", 20, Color.BLACK, 3, Color.WHITE, app.typeface);
            opponentProgressLabel.setAlign(Paint.Align.CENTER);
        }
        if(gameInfo.hasPvp()) {
            pvpButton = new Sprite(Assets.load("games/PvP.png"));
        }
        gamesButton = new Sprite(Assets.load("icons/games.png"));
        // Inside RoomView or OutsideView the home button shows a close icon and onTouch just
        // closes the dialog; elsewhere it shows a home icon and opens the home section.
        if(view instanceof RoomView || view instanceof OutsideView) {
            homeButton = new Sprite(Assets.load("dialog/close.png"));
        } else {
            homeButton = new Sprite(Assets.load("icons/home.png"));
        }
    }

    /**
     * Positions widgets as fractions of the dialog height h and moves them up when the app overlay
     * is shown; for example, with h = 1000 the result-mode score label sits at top + 450 with the
     * overlay and at top + 480 without it.
     */
    @Override
    public void layout() {
        super.layout();
        float w = right - left;
        float h = bottom - top;
        boolean overlayShown = app.isOverlayShown();

        titleLabel.setPosition(centerX, top + 5.5f*padding);

        if(fromResult) {
            resultText.setPosition(sidePadding + 55*scale, titleLabel.y + 3 * padding);

            // This is the same condition the constructor used to create scoreLabel and the
            // buttons, so they are non-null here.
            if (scoresEnabled && score > 0) {
                scoreLabel.setPosition(centerX, top + (overlayShown ? 0.45f : 0.48f) * h);
                if(bestScoreLabel != null) bestScoreLabel.setPosition(centerX, scoreLabel.y + 35f * scale);
                layoutButtons();
            }

            if (coinsEarned > 0) {
                // The coin row drops further when a new-best label sits under the score, for
                // example 0.61 of h instead of 0.58 without the overlay.
                coinIcon.setPosition(centerX-coinIcon.width-10*scale, top + (overlayShown
                        ? (bestScoreLabel == null ? 0.54f : 0.57f)
                        : (bestScoreLabel == null ? 0.58f : 0.61f)) * h);
                coinsLabel.setPosition(centerX, coinIcon.y + coinIcon.height - 5*scale);
            }
        } else {
            // The description is rebuilt on every layout because its width and maximum height
            // depend on the current bounds and overlay state; it exists only in this mode, which
            // draw relies on.
            descriptionText = new TextBlock(app.getStringByResName("game" + game.getIndex() + "_desc"),
                    w - sidePadding*2, Layout.Alignment.ALIGN_CENTER, 35, 0xFFFFD634, 6, Color.BLACK,
                    app.typeface, (overlayShown ? 0.2f : 0.3f) * h);
            descriptionText.setPosition(sidePadding, titleLabel.y + padding * 2);
            if (scoresEnabled && score > 0) {
                scoreLabel.setPosition(centerX, top + (overlayShown ? 0.5f : 0.58f) * h);
                bestScoreLabel.setPosition(centerX, scoreLabel.y + 50f * scale);
                layoutButtons();
            }
        }

        // The play button is centred horizontally at 0.8 of h, or 0.7 of h with the overlay.
        playAgainButton.setPosition(centerX - playAgainButton.width/2, top + (overlayShown ? 0.7f : 0.8f) * h);
        if(pvpButton != null) {
            // The PvP icon is lined up with the play button's centre line using its own anchorY.
            pvpButton.setPosition(w - 15*scale - pvpButton.width, playAgainButton.getCenterY() - pvpButton.anchorY);
        }
        homeButton.setPosition(right - sidePadding - homeButton.width, top + padding);
        gamesButton.setPosition(sidePadding, homeButton.y);
        if(helpButton != null) {
            helpButton.setPosition(right - sidePadding - helpButton.width, homeButton.y + homeButton.height + padding);
        }
        if(videoButton != null) {
            videoButton.setPosition(sidePadding, homeButton.y + homeButton.height + padding);
            videoCoinIcon.setCenter(videoButton.getCenterX(), videoButton.getCenterY());
        }
    }

    /**
     * Places the share and scores buttons at the right edge, starting four paddings above the
     * score label, with scores stacked under share; the opponent avatar goes at the left edge at
     * the same height.
     */
    private void layoutButtons() {
        float y = scoreLabel.y - 4*padding;
        if(shareButton != null) shareButton.setPosition(right - sidePadding - shareButton.width, y);
        if(scoresButton != null) scoresButton.setPosition(right - sidePadding - scoresButton.width,
                shareButton != null ? y + shareButton.height + padding : y);
        if(opponentAvatar != null) {
            opponentAvatar.setPosition(sidePadding, y);
            // The progress label is placed only once onOpen has given it text, which happens for
            // unfinished challenges.
            if(!opponentProgressLabel.text.equals("")) {
                opponentProgressLabel.setPosition(opponentAvatar.getCenterX(),
                        opponentAvatar.y + opponentAvatar.height*0.6f);
            }
        }
    }

    /**
     * Draws only the widgets the current mode created; resultText or descriptionText is chosen by
     * fromResult because the other one is null.
     */
    @Override
    public void draw(Canvas c) {
        super.draw(c);
        gamesButton.draw(c);
        homeButton.draw(c);
        if(helpButton != null) {
            helpButton.draw(c);
        }
        if(videoButton != null) {
            videoButton.draw(c);
            videoCoinIcon.draw(c);
        }
        titleLabel.draw(c);
        if(fromResult) resultText.draw(c);  else descriptionText.draw(c);
        if (score > 0) {
            if(scoresEnabled) {
                scoreLabel.draw(c);
                if(bestScoreLabel != null) bestScoreLabel.draw(c);
                if(shareButton != null) shareButton.draw(c);
                if(scoresButton != null) scoresButton.draw(c);
            }
            if(opponentAvatar != null) {
                opponentAvatar.draw(c);
                opponentProgressLabel.draw(c);
            }
        }
        if(fromResult && coinsEarned  > 0) {
            coinIcon.draw(c);
            coinsLabel.draw(c);
        }
        playAgainButton.draw(c);
        if(pvpButton != null) pvpButton.draw(c);
    }

    @Override
    public void update(double dt) {

    }

    @Override
    public void onFling(float x, float y, float x1, float y1) {

    }

    /**
     * Checks the buttons in a fixed order and returns true on the first hit, while false lets the
     * tap pass on. During the input delay every tap is consumed without effect.
     */
    @Override
    public boolean onTouch(float x, float y) {
        if (SystemClock.elapsedRealtime() < noInputUntil) return true;
        if (playAgainButton.contains(x, y)) {
            app.soundPlayer.play(Sfx.CLICK);
            // Starting another round needs energy above 30; at 30 or less TooTiredDialog opens
            // instead.
            if (state.energy > 30) {
                // Online games resolve the user first, after which StartGameListener loads games
                // and GameSetupCallback opens GameResultScreen; restartable games rely on the host
                // view being a GameView for the cast.
                if(gameInfo.isOnline()) {
                    app.session.resolveUser(new DelegatingListener(this, new StartGameListener(this, this)));
                } else if(gameInfo.isRestartable()) {
                    ((GameView)view).restartGame();
                } else {
                    // Any other game just closes the dialog.
                    view.closeDialog();
                }
            } else {
                view.showDialog(new TooTiredDialog(app, state, view));
            }
            return true;
        }
        if(pvpButton != null && pvpButton.contains(x, y, false)) {
            app.soundPlayer.play(Sfx.CLICK);
            view.showDialog(new PvpDialog(app, state, view, this, gameInfo.createPvpGame(app, state, game)));
            return true;
        }
        if (score > 0 && scoresEnabled && shareButton != null && shareButton.contains(x, y)) {
            app.soundPlayer.play(Sfx.CLICK);
            // In both strings '#' is replaced by the score and '@' by the game name, and the body
            // gets a fixed suffix.
            app.shareText(App.getStringById(R.string.share_game_score_title)
                            .replace("#", ""+score)
                            .replace("@", gameInfo.getName()),
                       App.getStringById(R.string.share_game_score_txt)
                            .replace("#", ""+score)
                            .replace("@", gameInfo.getName()) + " ^_^ #Pou");
            return true;
        }
        if (score > 0 && scoresEnabled && scoresButton != null && scoresButton.contains(x, y)) {
            app.soundPlayer.play(Sfx.CLICK);
            // Scores open only after the user resolves and scores are submitted:
            // DelegatingListener, then ShowDialogListener, then DialogCloseAction opens
            // ScoresDialog.
            app.session.resolveUser(new DelegatingListener(this, new ShowDialogListener(this, this)));
            return true;
        }
        if(opponentAvatar != null && opponentAvatar.contains(x, y, false)) {
            app.soundPlayer.play(Sfx.CLICK);
            view.showDialog(new ChallengeDialog(app, state, view, this, gameInfo.getType()));
            return true;
        }
        if(helpButton != null && helpButton.contains(x, y, false)) {
            app.soundPlayer.play(Sfx.CLICK);
            view.showDialog(new InfoDialog(app, state, view, this, gameInfo));
            return true;
        }
        if(videoButton != null && videoButton.contains(x, y, false)) {
            app.soundPlayer.play(Sfx.CLICK);
            // Confirming runs ClearPromoAction, which removes the video button, shows this dialog
            // again and starts the ad; the message shows the video coin limit in place of '#'.
            view.showDialog(new ConfirmDialog(app, state, view, this, App.getStringByResName("watch_short_video"),
                    App.getStringByResName("N_free_coins")
                            .replace("#", String.valueOf(CoinStore.getVideoLimit())),
                    App.getStringByResName("ok")+"!",
                    new ClearPromoAction(this, this)));
            return true;
        }
        if (gamesButton.contains(x, y, false)) {
            app.soundPlayer.play(Sfx.CLICK);
            view.showDialog(new ItemScreen(app, state, view,
                    this, null));
            return true;
        }
        if (homeButton.contains(x, y, false)) {
            app.soundPlayer.play(Sfx.CLICK);
            if(view instanceof RoomView || view instanceof OutsideView) {
                view.closeDialog();
            } else {
                app.openSectionForCallback(state.homeSection(), state, null);
            }
            return true;
        }
        return false;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onTouchUp(float x, float y) {

    }

    /**
     * Overridable so subclasses can size the play button; the default is 450 times scale.
     */
    protected float getPlayButtonWidth() {
        return 450*scale;
    }

    /**
     * The overlay is hidden in either mode; challenge progress and coins from a finished round are
     * applied, then the app saves, only if the dialog is not already marked closed when checked
     * before super.onClose.
     */
    @Override
    public void onClose() {
        if(app.isOverlayShown()) {
            app.hideOverlay();
        }
        if(!closed) {
            if(fromResult) {
                state.challenges.update(gameInfo.getType(), view);
                state.addCoins(coinsEarned, view);
                app.save();
            }
        }
        super.onClose();
    }

    /**
     * Shows the overlay, then gives the opponent avatar the chosen challenge's icon. An unfinished
     * challenge also sets alpha 50 and a whole-percent progress label; for example, progress 0.456
     * becomes 45% because the int cast truncates.
     */
    @Override
    public void onOpen() {
        app.showOverlay();
        if(opponentAvatar != null) {
            ArrayList<Challenge> challenges = state.challenges.getForGame(gameInfo.getType());
            Challenge challenge = null;
            if(challenges.size() > 0) {
                // first unfinished challenge, else the last one
                for(Challenge c : challenges) {
                    if(!c.completed) {
                        challenge = c;
                        break;
                    }
                }
                if(challenge == null) challenge = challenges.get(challenges.size()-1);
            }
            if(challenge != null) {
                opponentAvatar.setBitmap(challenge.getIcon());
                if(!challenge.completed) {
                    opponentAvatar.setAlpha(50);
                    opponentProgressLabel.setText((int)(challenge.getProgress(state)*100)+"%");
                    // The label is placed here directly because layoutButtons skips it while its
                    // text is empty.
                    opponentProgressLabel.setPosition(opponentAvatar.getCenterX(),
                            opponentAvatar.y + opponentAvatar.height*0.6f);
                }
            }
        }
        super.onOpen();
    }
}
