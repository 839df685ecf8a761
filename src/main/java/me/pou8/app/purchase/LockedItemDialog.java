/*
 * Shows a dialog that tells the player an item is locked, with the unlock coin price put into the
 * text. A wait button backs out, and an unlock button pays through ShopItem.tryAcquire. When the
 * unlock succeeds, UnlockDialogCallback runs the caller's onDone and then leaves the dialog.
 * lockedText is built only in layout(), so draw() relies on layout() having run first.
 */
package me.pou8.app.purchase;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.callback.CompletionCallback;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.TextBlock;
import me.pou8.app.engine.widget.TextButton;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.growth.GameState;

public class LockedItemDialog extends Dialog2 {
    private Sprite backIcon;
    private TextBlock lockedText;
    private TextButton unlockButton;
    private TextButton waitButton;
    private TextLabel lockedLabel;
    private ShopItem item;
    /**
     * Package-visible so UnlockDialogCallback can run it after a successful unlock.
     */
    CompletionCallback onDone;

    public LockedItemDialog(App app, GameState me, AppView view, Dialog2 parent, ShopItem item, CompletionCallback onDone) {
        super(app, me, view, parent, true);
        this.item = item;
        this.onDone = onDone;
        // The title is centred on centerX and limited to 300 scaled px in width.
        this.lockedLabel = new TextLabel(app.getResources().getString(R.string.locked) + "!", 35.0f, Color.WHITE, 6.0f, Color.RED, app.typeface, 300.0f * this.scale);
        this.lockedLabel.setAlign(Paint.Align.CENTER);
        // The back icon exists only when there is a parent to return to; onTouch() and draw() check
        // it for null.
        if (parent != null) {
            this.backIcon = new Sprite(Assets.load("dialog/back.png"));
        }
        // Both buttons share a width of 210 scaled px, so layout() can place them symmetrically
        // around the centre.
        this.waitButton = new TextButton(App.getStringById(R.string.wait_button), 25, Color.YELLOW, app.typeface, 210.0f * this.scale);
        this.unlockButton = new TextButton(App.getStringById(R.string.unlock_button), 25, Color.GREEN, app.typeface, 210.0f * this.scale);
    }

    @Override
    public void layout() {
        // Landscape fills the whole view; portrait uses a square band, view-width tall, centred on
        // the view's centre.
        if (this.view.width > this.view.height) {
            this.left = 0.0f;
            this.right = this.view.width;
            this.top = this.view.top;
            this.bottom = this.view.height;
            // Example: a 1920x1080 view with top 0 gives centerX 960 and centerY 540.
            this.centerX = (this.right - this.left) / 2.0f;
            this.centerY = (this.bottom - this.top) / 2.0f;
        } else {
            this.centerX = this.view.halfWidth;
            this.centerY = this.view.centerY;
            this.left = 0.0f;
            this.right = this.view.width;
            // Example: a 1080x1920 view with halfWidth 540 and centerY 960 gives top 420 and
            // bottom 1500.
            this.top = this.centerY - this.view.halfWidth;
            this.bottom = this.centerY + this.view.halfWidth;
        }
        this.lockedLabel.setPosition(this.centerX, this.top + (5.0f * this.paddingY));
        // The "#" in the text is replaced by the unlock price; the block is rebuilt on every
        // layout so its width follows the current left and right.
        this.lockedText = new TextBlock(this.app.getResources().getString(R.string.locked_text).replace("#", "" + MenuItem.getUnlockPrice()), (this.right - this.left) - (this.paddingX * 2.0f), Layout.Alignment.ALIGN_CENTER, 35, Color.YELLOW, 6.0f, Color.BLACK, this.app.typeface);
        this.lockedText.setPosition(this.left + this.paddingX, this.lockedLabel.y + (40.0f * this.scale));
        if (this.backIcon != null) {
            this.backIcon.setPosition(this.left + this.paddingX, this.top + this.paddingY);
        }
        // The wait button ends paddingX left of the centre and sits 3 paddings above the bottom
        // edge.
        this.waitButton.setPosition(this.centerX - this.paddingX - this.waitButton.width, (this.bottom - (3.0f * this.paddingY)) - this.waitButton.height);
        // The unlock button starts paddingX right of the centre on the same row.
        this.unlockButton.setPosition(this.centerX + this.paddingX, this.waitButton.getY());
    }

    @Override
    public void update(double elapsed) {
    }

    @Override
    public void onFling(float x, float y, float x2, float y2) {
    }

    @Override
    public void onDrag(float x, float y) {
    }

    @Override
    public boolean onTouch(float x, float y) {
        boolean handled = false;
        // The back icon is tested first and exists only when there is a parent.
        if (this.backIcon != null && this.backIcon.contains(x, y, false)) {
            this.app.soundPlayer.play(Sfx.CLICK);
            this.view.showDialog(this.parent);
            handled = true;
        } else if (this.waitButton.contains(x, y)) {
            this.app.soundPlayer.play(Sfx.CLICK);
            if (this.parent != null) {
                this.view.showDialog(this.parent);
            } else {
                this.view.closeDialog();
            }
            handled = true;
        } else if (this.unlockButton.contains(x, y)) {
            this.app.soundPlayer.play(Sfx.CLICK);
            unlock(new UnlockDialogCallback(this));
            handled = true;
        }
        return handled;
    }

    /**
     * Pays for the unlock; the callback runs once it is done.
     */
    protected void unlock(CompletionCallback callback) {
        // tryAcquire does nothing unless the item is still below its level requirement; if coins
        // are short, it opens a coin prompt and the callback does not run.
        this.item.tryAcquire(this.app, this.state, this.view, this, callback);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        this.lockedLabel.draw(c);
        // This would fail if draw() ran before layout(), because lockedText is null until then.
        this.lockedText.draw(c);
        if (this.backIcon != null) {
            this.backIcon.draw(c);
        }
        this.waitButton.draw(c);
        this.unlockButton.draw(c);
    }

    @Override
    public void onHide() {
    }
}
