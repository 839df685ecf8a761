/*
 * Pause menu drawn over a running game, with buttons to resume, open settings, restart (only
 * offline or when the view is host-only), quit, and a games icon that opens an ItemScreen. The
 * constructor decides whether the restart button exists; layout, draw and onTouch all check it for
 * null. Layout stacks the buttons around the dialog centre. Touches go to the first control hit,
 * and each action plays a click before acting on the view.
 */
package me.pou8.app.game;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.data.games.ItemScreen;
import me.pou8.app.settings.DialogScreen;
import me.pou8.app.growth.GameState;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.TextButton;

public class GameMenu extends Dialog2
{
    private TextButton resumeButton;
    private TextButton settingsButton;
    private TextButton restartButton;
    private TextButton quitButton;

    /**
     * Top-left icon that opens the ItemScreen; it is placed 15 by 10 scaled units inside the
     * dialog's corner.
     */
    protected Sprite gamesIcon;

    public GameMenu(App app, GameState state, GameView view)
    {
        super(app, state, view, null, true);

        resumeButton = new TextButton(App.getStringById(R.string.resume), 30, Color.GREEN, app.typeface);
        settingsButton = new TextButton(App.getStringById(R.string.settings), 30, 0xff4ef5ff, app.typeface);

        // Online games that are not host-only get no restart button, so restartButton stays null
        // and the menu has three buttons.
        if(!view.isOnline() || view.isHostOnly())
        {
            restartButton = new TextButton(App.getStringById(R.string.restart), 30, Color.YELLOW, app.typeface);
        }

        quitButton = new TextButton(App.getStringById(R.string.quit), 30, 0xffff5858, app.typeface);

        gamesIcon = new Sprite(Assets.load("icons/games.png"));
    }

    @Override
    public void layout()
    {
        super.layout();

        // The first button is raised further when there are four buttons so the stack stays
        // roughly centred; with scale 1 and centerY 400, resume sits at y 230 with restart or 275
        // without. Each later button starts 90 scaled units below the bottom of the one above it.
        float resumeY = (restartButton == null ? 125 : 170) * scale;
        float itemY = 90 * scale;

        resumeButton.setPosition(centerX - resumeButton.width / 2.0f, centerY - resumeY);
        settingsButton.setPosition(centerX - settingsButton.width / 2.0f, resumeButton.getBottom() + itemY);

        if(restartButton != null)
        {
            restartButton.setPosition(centerX - restartButton.width / 2.0f, settingsButton.getBottom() + itemY);
            quitButton.setPosition(centerX - quitButton.width / 2.0f, restartButton.getBottom() + itemY);
        }
        else
        {
            quitButton.setPosition(centerX - quitButton.width / 2.0f, settingsButton.getBottom() + itemY);
        }

        gamesIcon.setPosition(left + 15*scale, top + 10*scale);
    }

    /**
     * Does nothing, so the buttons get no per-frame updates.
     */
    @Override
    public void update(double delta)
    {
    }

    /**
     * Ignores the bounds it is given; positions come only from layout using the inherited centre
     * and edges.
     */
    @Override
    public void setBounds(float left, float top, float right, float bottom)
    {
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);

        resumeButton.draw(canvas);
        settingsButton.draw(canvas);

        if(restartButton != null)
        {
            restartButton.draw(canvas);
        }

        quitButton.draw(canvas);

        gamesIcon.draw(canvas);
    }

    @Override
    public void onOpen()
    {
    }

    /**
     * Checks the controls in a fixed order and acts only on the first one hit; it returns false
     * when the touch misses them all.
     */
    @Override
    public boolean onTouch(float x, float y)
    {
        boolean result = false;

        if(resumeButton.contains(x, y))
        {
            app.soundPlayer.play(Sfx.CLICK);
            view.closeDialog();

            result = true;
        }
        else if(settingsButton.contains(x, y))
        {
            app.soundPlayer.play(Sfx.CLICK);
            // The menu passes itself to the settings dialog.
            view.showDialog(new DialogScreen(app, state, view, this));

            result = true;
        }
        else if(restartButton != null && restartButton.contains(x, y))
        {
            app.soundPlayer.play(Sfx.CLICK);

            // Online, restart is reachable only as host-only, and it leaves the room instead of
            // restarting locally.
            if(((GameView)view).isOnline())
            {
                ((GameView)view).leaveRoom();
            }
            else
            {
                ((GameView)view).restartGame();
            }

            result = true;
        }
        else if(quitButton.contains(x, y))
        {
            app.soundPlayer.play(Sfx.CLICK);
            ((GameView)view).quitGame();

            result = true;
        }
        else if(gamesIcon.contains(x, y, false))
        {
            app.soundPlayer.play(Sfx.CLICK);
            view.showDialog(new ItemScreen(app, state, view, this, null));

            result = true;
        }

        return result;
    }

    @Override
    public void onDrag(float x, float y)
    {
    }
}
