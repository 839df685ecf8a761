/*
 * Dialog shown when the pet reaches a new level, displaying the level and a coin count and
 * offering a share action. The constructor builds every sprite and label from the level and coin
 * values and plays the level-up sound, so each new instance plays it once. layout() places the
 * widgets relative to the dialog's bounds, onTouch() handles the close and share buttons, and
 * draw() paints the widgets in a fixed order.
 */
package me.pou8.app.growth.level;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.growth.GameState;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.TextBlock;
import me.pou8.app.engine.widget.TextButton;
import me.pou8.app.engine.widget.TextLabel;

/**
 * Dialog screen shown when the user reaches a new level.
 */
public class LevelUpDialog extends Dialog2
{    
    /**
     * Kept so the share text built in onTouch can include the reached level.
     */
    private int level;
    private Sprite closeButton, levelIcon, coinIcon;
    private TextLabel titleLabel, levelNumber, coinCount;
    private TextBlock levelText, subtitle;
    private TextButton shareButton;

    /**
     * coins is only turned into label text here and is not stored.
     */
    public LevelUpDialog(App a, GameState pet, AppView c, Dialog2 d, int level, int coins)
    {
        super(a, pet, c, d, true);
        
        this.level = level;
        
        this.closeButton = new Sprite(Assets.load("dialog/close.png"));
        
        this.titleLabel = new TextLabel(App.getStringById(R.string.level_up), 35, Color.WHITE, 8, Color.BLACK, a.typeface, scale * 360);
        this.levelText = new TextBlock(App.getStringById(R.string.level) + " " + level + " !", scale * 260, Layout.Alignment.ALIGN_NORMAL, 35, 0xFFFFFF00, 6, 0xFF970179, a.typeface);
        
        this.levelIcon = new Sprite(Assets.load("achievements/Level.png"));
        // Centre-aligned, so the x given in layout is the midpoint of the level icon (icon x +
        // width/2), not its left edge.
        this.levelNumber = new TextLabel(level + "", 35, 0xFFFFFF00, 8, Color.BLACK, a.typeface);
        this.levelNumber.setAlign(Paint.Align.CENTER);
        
        this.coinCount = new TextLabel(coins + "", 35, 0xFFFFFF00, 5, Color.BLACK, a.typeface);
        this.coinIcon = new Sprite(Assets.load("coin/coin_sm.png"));
        
        this.shareButton = new TextButton(App.getStringById(R.string.share) + "!",  30, 0xFF46FF46, a.typeface);
        
        a.soundPlayer.play(Sfx.LEVEL_UP);
    }
    
    @Override
    public void layout()
    {
        super.layout();
        
        // Setup some variables for later
        final float
            width = right - left,
            height = bottom - top,
            buttonScale = unit * (width > height ? height/width : App.aspectRatio);
        
        // Close button
        this.closeButton.setPosition(right - padding - this.closeButton.width, top + unit);
        
        // Title label
        this.titleLabel.setPosition(30 * scale, top + 50 * scale);
        
        // Position the level icon and text
        this.levelIcon.setPosition(this.titleLabel.x, top + 12 * unit);
        this.levelNumber.setPosition(this.levelIcon.x + this.levelIcon.width/2, this.levelIcon.y + 80 * scale);
        // The level text starts to the right of the icon, one padding away, with its top level
        // with the icon's top.
        this.levelText.setPosition(this.levelIcon.x + this.levelIcon.width + padding, this.levelIcon.y);
        
        // Position the coins count & icon
        this.coinCount.setPosition(centerX, Math.min(top + height/2 + 7.5f * buttonScale + 20 * scale, Math.max(this.levelIcon.y + this.levelIcon.height, this.levelText.y + this.levelText.getHeight()) + 9 * unit));
        // coinCount.y is the lower of two values: a cap near mid-dialog, and the bottom of the
        // taller of the icon and the level text plus 9 units. For example, with top 0, height 800,
        // buttonScale 20 and scale 1 the cap is 400 + 150 + 20 = 570; with the icon ending at 300
        // and unit 10 the other value is 390, so 390 is used. The icon sits 10*scale left of the
        // count and 25*scale above its y.
        this.coinIcon.setPosition(centerX - 10 * scale - this.coinIcon.width, this.coinCount.y - 25 * scale);
        
        // Share button
        if (this.shareButton != null)
            this.shareButton.setPosition(centerX - this.shareButton.width/2, bottom - ((App.aspectRatio < 1.3f || width > height) ? 3 * buttonScale : 6 * unit) - this.shareButton.height);
    }
    
    @Override
    public boolean onTouch(float px, float py)
    {
        boolean handled;
        // handled is assigned inside the condition, so a close hit returns true. It goes back to
        // parent when there is one, else closes the view.
        if (handled = this.closeButton.contains(px, py, false))
        {
            app.soundPlayer.play(Sfx.CLICK);
            if (parent != null)
                this.view.showDialog(parent);
            else
                this.view.closeDialog();
        }
        else if (this.shareButton != null && this.shareButton.contains(px, py))
        {
            // Every '#' in the i_reached_level_N string becomes the level number. " #Pou" is
            // appended after the replace, so its '#' stays as it is.
            app.soundPlayer.play(Sfx.CLICK);
            
            // Share the reached level
            app.shareText(App.getStringById(R.string.level_up) + " #Pou!", App.getStringById(R.string.i_reached_level_N).replace("#", level + "") + " #Pou");
            
            // A share hit consumes the touch, and any point outside both buttons returns false.
            handled = true;
        }
        return handled;
    }

    /**
     * The dialog ignores touch-up, opening, per-frame updates and flings, so these overrides do
     * nothing.
     */
    @Override
    public void onTouchUp(float px, float py)
    {}

    @Override
    public void onOpen()
    {}

    @Override
    public void update(double deltaTime)
    {}

    @Override
    public void onFling(float x, float y, float distanceX, float distanceY)
    {}
    
    @Override
    public void draw(Canvas canvas)
    {
        // The widgets are drawn after super.draw, so they paint on top of whatever it draws.
        super.draw(canvas);

        // Draw level up dialog
        this.closeButton.draw(canvas);
        this.titleLabel.draw(canvas);
        this.levelIcon.draw(canvas);
        this.levelNumber.draw(canvas);
        this.levelText.draw(canvas);
        this.coinIcon.draw(canvas);
        this.coinCount.draw(canvas);
        if (this.subtitle != null)
            this.subtitle.draw(canvas);
        if (this.shareButton != null)
            this.shareButton.draw(canvas);
    }
}
