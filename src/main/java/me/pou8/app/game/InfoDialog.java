/*
 * Shows a game's name and its description, looked up by a resource name built from the game's
 * index, in a dialog sized to fit that text. Its close button goes back to the dialog it was
 * opened from.
 */
package me.pou8.app.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.audio.Sfx;
import me.pou8.app.data.games.GameInfo;
import me.pou8.app.growth.GameState;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.TextBlock;
import me.pou8.app.engine.widget.TextLabel;

public class InfoDialog extends Dialog2 {
    private GameInfo gameInfo;

    private TextLabel titleLabel;
    private TextBlock descriptionText;
    private Sprite closeButton;

    public InfoDialog(App app, GameState state, AppView view, Dialog2 returnDialog, GameInfo gameInfo) {
        super(app, state, view, returnDialog, true);
        this.gameInfo = gameInfo;
        titleLabel = new TextLabel(gameInfo.getName(), 35, Color.WHITE,
                6, Color.BLACK, app.typeface, 300*scale);
        titleLabel.setAlign(Paint.Align.CENTER);
        closeButton = new Sprite(Assets.load("dialog/close.png"));
    }

    /**
     * Computes its own bounds instead of calling super.layout: the full width inside the margins,
     * and a height fitted to the description, capped at the space below the top bar.
     */
    @Override
    public void layout() {
        this.left = this.margin;
        this.right = this.view.width - this.margin;
        float w = this.right - this.left;

        // The text is rebuilt on every layout so its wrap width follows the current view width.
        descriptionText = new TextBlock(app.getStringByResName("game" + gameInfo.getIndex() + "_desc"),
                w - sidePadding*2, Layout.Alignment.ALIGN_CENTER, 35, 0xFFFFFF00, 6, Color.BLACK,
                app.typeface);

        float innerPadding = 60f*scale;
        // The height is the text plus two paddings, the title area and a bottom gap; for example,
        // with scale 1, padding 20 and text 300 high it is 300 + 40 + 60 + 50 = 450.
        float height = descriptionText.getHeight() + 2 * this.padding + innerPadding + 50f*scale;
        float maxHeight = this.view.height - this.view.topBarHeight - 2 * this.margin;
        height = Math.min(height, maxHeight);

        this.centerX = this.left + w / 2;
        // The centre lies halfway down maxHeight measured from the top bar, so a capped dialog
        // fills exactly that span.
        this.centerY = this.view.topBarHeight + maxHeight / 2;
        this.top = this.centerY - height / 2;
        this.bottom = this.centerY + height / 2;

        titleLabel.setPosition(centerX, top + 50f*scale);
        closeButton.setPosition(right - sidePadding - closeButton.width, top + padding);
        descriptionText.setPosition(left + sidePadding, top + innerPadding + padding);
    }

    @Override
    public void onFling(float x, float y, float x1, float y1) {

    }

    @Override
    public boolean onTouch(float x, float y) {
        if(closeButton.contains(x, y, false)) {
            this.app.soundPlayer.play(Sfx.CLICK);
            // Closing shows the parent dialog again rather than closing the view's dialog.
            this.view.showDialog(this.parent);
            return true;
        }
        return false;
    }

    @Override
    public void onTouchUp(float x, float y) {

    }

    @Override
    public void update(double dt) {

    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        titleLabel.draw(c);
        descriptionText.draw(c);
        closeButton.draw(c);
    }

    @Override
    public void refresh() {

    }
}
