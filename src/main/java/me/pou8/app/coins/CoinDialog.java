/*
 * Builds the list of rows for the get-coins scene. Free-coin offers come first, and each one is
 * added only while its condition holds when the list is built. One CoinPackDialog row follows for
 * each coin pack in the store. The purchase callback given to the constructor is passed to every
 * pack row.
 */
package me.pou8.app.coins;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.growth.GameState;
import me.pou8.app.coins.promo.FacebookOfferItem;
import me.pou8.app.coins.promo.TwitterOfferItem;
import me.pou8.app.coins.promo.VideoOfferItem;

public class CoinDialog extends Scene
{
    /**
     * Stored by the constructor and read by createItems. Every pack row gets this same callback
     * instance.
     */
    private PurchaseCallback callback;
    
    @Override
    public ArrayList createItems()
    {
        ArrayList items = new ArrayList();
        
        // The video row is left out when no video can be shown at build time.
        if (app.canShowVideo())
        {
            items.add(new VideoOfferItem(this));
        }
        
        if (state.coinStore.facebookCoins.get() < CoinStore.getFacebookLimit())
        {
            items.add(new FacebookOfferItem(this));
        }
        
        if (state.coinStore.twitterCoins.get() < CoinStore.getTwitterLimit())
        {
            items.add(new TwitterOfferItem(this));
        }
        
        // Each element from getItems(1) is cast to CoinPack, so that call must return only coin
        // packs or the loop throws ClassCastException.
        Iterator iterator = state.coinStore.getItems(1).iterator();
        
        while (iterator.hasNext())
        {
            items.add(new CoinPackDialog(this, (CoinPack) iterator.next(), callback));
        }
        
        return items;
    }

    public CoinDialog(App app, GameState state, AppView parentView, Dialog2 parentDialog, PurchaseCallback callback)
    {
        super(app, state, parentView, parentDialog, true, app.getString(R.string.get_coins));
        
        this.callback = callback;
    }
}
