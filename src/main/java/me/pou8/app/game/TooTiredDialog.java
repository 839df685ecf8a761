/*
 * Dialog for when the player is too tired, offering two choices. Accept switches to mode or
 * section 5. Decline, drawn with inventory item 4's icon, switches to mode or section 3 and then
 * rests. Inside a RoomView the mode changes at once. From any other view the app opens the
 * section, and decline passes a TooTiredCallback so rest runs once that finishes. Layout is built
 * from the hosting view's bounds.
 */
package me.pou8.app.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.room.RoomView;
import me.pou8.app.game.potions.RoomOpenDialog;
import me.pou8.app.growth.GameState;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.TextBlock;
import me.pou8.app.engine.widget.TextLabel;

public class TooTiredDialog extends Dialog2
{
    protected TextLabel title;
    protected TextBlock text;
    private Sprite acceptButton;
    private Sprite declineButton;

    public TooTiredDialog(App app, GameState state, AppView view)
    {
        super(app, state, view, null, true);

        title = new TextLabel(app.getResources().getString(R.string.too_tired), 40, Color.WHITE, 8, Color.RED, app.typeface);
        title.setAlign(Paint.Align.CENTER);

        acceptButton = new Sprite(state.iconSet.accept.create(app));
        acceptButton.setShown(true);
        acceptButton.refresh();

        // The decline button shows the icon of inventory item 4, the energizer that rest drinks
        // first.
        declineButton = new Sprite(state.inventory.get(4).createIcon(app));
        declineButton.setShown(true);
        declineButton.refresh();
    }

    /**
     * Drinks an energizer (4) if there is one, else a max potion (8). If there is neither, it opens
     * RoomOpenDialog instead.
     */
    final void rest()
    {
        if(state.inventory.get(4).getAmount() > 0)
        {
            state.inventory.use(4);

            ((RoomView)app.currentView).refresh();
        }
        else if(state.inventory.get(8).getAmount() > 0)
        {
            state.inventory.use(8);

            ((RoomView)app.currentView).refresh();
        }
        else
        {
            app.currentView.showDialog(new RoomOpenDialog(app, state, app.currentView, null));
        }
    }

    @Override
    public void layout()
    {
        // The dialog fills the host view's vertical range and runs from x 0 to the view's right
        // edge, so its centre is half that width.
        top = view.top;
        bottom = view.bottom;
        left = 0;
        right = view.right;
        float w = right - left;
        float h = bottom - top;

        centerX = w/2;

        title.setPosition(centerX, top + 0.15f * h);
        // The text block is rebuilt on every layout so its wrap width, w minus two paddings,
        // follows the current size.
        text = new TextBlock(app.getResources().getString(R.string.too_tired_text), w - padding * 2, Layout.Alignment.ALIGN_CENTER, 35, Color.WHITE, 5, Color.BLACK, app.typeface);
        text.setPosition(padding, title.bottom + scale * 20);

        // The two buttons sit 20 scaled units either side of the centre at 68% of the height; with
        // width 720, scale 1 and a 100-wide accept sprite, accept spans 240 to 340 and decline
        // starts at 380.
        acceptButton.setPosition(centerX - scale * 20 - acceptButton.width, top + 0.68f * h);
        declineButton.setPosition(centerX + scale * 20, acceptButton.y);
    }

    @Override
    public void update(double delta)
    {
        acceptButton.update(delta);
        declineButton.update(delta);
    }

    @Override
    public void setBounds(float left, float top, float right, float bottom)
    {
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        title.draw(canvas);
        text.draw(canvas);

        acceptButton.draw(canvas);
        declineButton.draw(canvas);
    }

    @Override
    public boolean onTouch(float x, float y)
    {
        boolean result = false;

        // Only the two buttons respond; touches elsewhere return false and leave the dialog open.
        if(acceptButton.contains(x, y, false))
        {
            app.soundPlayer.play(Sfx.CLICK);

            if(view instanceof RoomView)
            {
                ((RoomView)view).setMode(5);
                view.closeDialog();
            }
            else
            {
                // Outside a room no callback is passed, so accepting only opens section 5.
                app.openSectionForCallback(5, state, null);
            }

            result = true;
        }
        else if(declineButton.contains(x, y, false))
        {
            app.soundPlayer.play(Sfx.CLICK);

            if(view instanceof RoomView)
            {
                ((RoomView)view).setMode(3);
                // The dialog is closed before rest, so any RoomOpenDialog that rest shows opens
                // after this one is gone.
                view.closeDialog();
                rest();
            }
            else
            {
                // From another view, rest is deferred until section 3 reports done through the
                // callback.
                app.openSectionForCallback(3, state, new TooTiredCallback(this));
            }

            result = true;
        }

        return result;
    }

    @Override
    public void onOpen()
    {
    }

    @Override
    public void onDrag(float x, float y)
    {
    }
}
