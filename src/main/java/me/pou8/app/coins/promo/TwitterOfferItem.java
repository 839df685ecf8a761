/*
 * Draws a row offering free coins for following the Twitter account. Its subtitle fills the
 * free-coins string with the Twitter limit, 500. Tapping the row plays a click, sets the app's
 * pending flag from the current twitterCoins count and opens the account URL.
 */
package me.pou8.app.coins.promo;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.menu.Button2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.coins.CoinStore;
import me.pou8.app.audio.Sfx;

public class TwitterOfferItem extends Button2
{

    private TextLabel label;
    
    public TwitterOfferItem(Scene menuScene)
    {
        super(menuScene, 440, 110, App.getStringById(R.string.follow_us_twitter), Assets.load("icons/twitter.png"), true);
        
        // The title is moved to the vertical middle so the subtitle can sit 30 scaled units below
        // it.
        titleLabel.y = height / 2.0F;
        
        // The subtitle's width is capped at the title's measured width. For a limit of 500, each
        // "#" in the string becomes "500".
        label = new TextLabel(App.getStringById(R.string.N_free_coins).replace("#", "" + CoinStore.getTwitterLimit()), 20.0F, Color.BLACK, 4.0F, Color.WHITE, app.typeface, titleLabel.getWidth());
        label.setPosition(titleLabel.x, titleLabel.y + 30.0F * scale);
    }

    @Override
    public void onClick(float x, float y)
    {
        app.soundPlayer.play(Sfx.CLICK);
        
        // Recomputed on every tap, so the flag is false once twitterCoins has reached the limit.
        app.twitterCoinsPending = state.coinStore.twitterCoins.get() < CoinStore.getTwitterLimit();
        
        app.openUrl("https://twitter.com/exampleapphq");
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        
        label.draw(canvas);
    }
}
