/*
 * Draws a row offering free coins for watching a video ad. Its subtitle fills the free-coins
 * string with the video limit, 20. Tapping the row plays a click and shows an ad when one is
 * available, or otherwise a message saying there are no videos.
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

public class VideoOfferItem extends Button2
{

    private TextLabel label;
    
    public VideoOfferItem(Scene menuScene)
    {
        super(menuScene, 440, 110, App.getStringById(R.string.watch_short_video), Assets.load("icons/video.png"), true);

        // The title is moved to the vertical middle so the subtitle can sit 30 scaled units below
        // it.
        titleLabel.y = height / 2.0F;
        
        label = new TextLabel(App.getStringById(R.string.N_free_coins).replace("#", "" + CoinStore.getVideoLimit()), 20.0F, Color.BLACK, 4.0F, Color.WHITE, app.typeface, titleLabel.getWidth());
        label.setPosition(titleLabel.x, titleLabel.y + 30.0F * scale);
    }

    @Override
    public void onClick(float x, float y)
    {
        app.soundPlayer.play(Sfx.CLICK);
        
        // Availability is checked again at tap time, although CoinDialog only adds this row after
        // the same check passed. On failure the message is shown with a null title.
        if (app.canShowVideo())
            {
                app.showVideoAd();
            }
            else
            {
                app.showTitledMessage(null, App.getStringById(R.string.no_videos_to_watch));
            }
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        
        label.draw(canvas);
    }
}
