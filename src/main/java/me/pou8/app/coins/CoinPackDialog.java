/*
 * Draws one 440 by 110 row for a single coin pack. The row shows the pack icon, the amount label,
 * an optional sale line, the price with a coin icon, and a buy button. Positions are fixed in the
 * constructor from scale and the row size. Tapping the button plays a click, resets its press
 * state and starts the pack's purchase with a PackPurchaseListener. That listener later reads this
 * row's pack and listener fields to report the result.
 */
package me.pou8.app.coins;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.ui.menu.Dialog3;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.TextButton;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.shop.MenuScreen;
import me.pou8.app.audio.Sfx;

public class CoinPackDialog extends Dialog3
{
    /**
     * Package-private so PackPurchaseListener can read the pack and the callback when a purchase
     * completes.
     */
    CoinPack pack;
    PurchaseCallback listener;
    
    private TextButton buyButton;
    
    private TextLabel amountText;
    private TextLabel saleText;
    private Sprite icon;
    private TextLabel priceText;
    private Sprite coinIcon;

    public CoinPackDialog(Scene menuScene, CoinPack item, PurchaseCallback listener)
    {
        super(menuScene, 440.0F, 110.0F);
        
        this.pack = item;
        this.listener = listener;
        
        // Inset used for both the icon and the button corner; at scale 2.0 it is 30.
        float offset = 15.0F * scale;
        
        icon = new Sprite(item.getIcon());
        // The icon is centered 50 scaled units beyond the inset and halfway down the row.
        icon.setCenter(offset + 50.0F * scale, height / 2.0F);

        amountText = new TextLabel(item.getLabel(), 28.0F, Color.YELLOW, 6.0F, Color.BLACK, menuScene.app.typeface, 195.0F * scale);
        amountText.setPosition(120.0F * scale, height / 2.0F);
        
        // The sale text appears only when salePercent is positive; a value of 33 replaces "#" with
        // "33". Otherwise an empty label is still drawn.
        saleText = new TextLabel(item.salePercent > 0 ? App.getStringById(R.string.percent_sale).replace("#", "" + item.salePercent) : "", 20.0F, Color.BLACK, 4.0F, Color.WHITE, menuScene.app.typeface);
        // The sale line sits 30 scaled units below the amount label and shares its x.
        saleText.setPosition(amountText.x, amountText.y + 30.0F * scale);

        buyButton = new TextButton(App.getStringById(R.string.buy_button), 24, Color.GREEN, menuScene.app.typeface, 105.0F * scale);
        // The button is anchored to the bottom-right corner, inset by offset on both axes, using
        // its own measured size.
        buyButton.setPosition(width - offset - buyButton.width, height - offset - buyButton.height);
        buyButton.style = 5;
        
        priceText = new TextLabel(item.priceLabel, 20.0F, Color.BLACK, 4.0F, Color.WHITE, menuScene.app.typeface, 80.0F * scale);
        // Right alignment makes priceText.x the text's right edge, 20 scaled units from the row's
        // right side.
        priceText.setAlign(Paint.Align.RIGHT);
        priceText.setPosition(width - 20.0F * scale, 35.0F * scale);
        
        coinIcon = new Sprite(MenuScreen.getCoinIcon());
        // The coin icon's left edge is the price's right edge minus the text width, a 5-unit gap
        // and the icon width. This depends on the right alignment set above. At scale 1, x 400,
        // text width 50 and icon width 30 give 315.
        coinIcon.setPosition(priceText.x - priceText.getWidth() - 5.0F * scale - coinIcon.width, priceText.y - 20.0F * scale);
    }

    @Override
    public void update(double d)
    {
        // Only the buy button is advanced each frame; the other elements are static.
        buyButton.update();
    }

    @Override
    public void onClick(float x, float y)
    {
        if (buyButton.contains(x, y))
        {
            app.soundPlayer.play(Sfx.CLICK);
            
            // The press state is reset before the purchase starts, so the button is no longer
            // drawn as pressed.
            buyButton.pressState = 0;
            
            pack.buy(app, state, view, dialog, new PackPurchaseListener(this));
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        icon.draw(canvas);
        amountText.draw(canvas);
        saleText.draw(canvas);
        buyButton.draw(canvas);

        coinIcon.draw(canvas);
        priceText.draw(canvas);
    }
}
