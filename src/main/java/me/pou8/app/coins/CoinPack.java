/*
 * Defines one coin pack as a menu item with an icon, a localized label and the effect of buying
 * it. onBuy credits the pack's coins to bonusCoins for a virtual purchase and to gold otherwise.
 * It then refreshes the view's coin display if there is a view, defers to MenuItem.onBuy and
 * requests a sync. The constructor forwards the pack id and a supported flag to MenuItem and keeps
 * the labels and the product id.
 */
package me.pou8.app.coins;

import android.graphics.Bitmap;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.engine.Assets;
import me.pou8.app.util.Counter;
import me.pou8.app.growth.GameState;
import me.pou8.app.purchase.MenuItem;

/**
 * A buyable coin pack. The coins counter holds the number of coins it credits.
 */
public class CoinPack extends MenuItem
{
    public Counter coins;
    
    /**
     * percentage
     */
    public int salePercent;
    
    /**
     * Display text for the amount, already formatted by the caller, for example "2,000"; getLabel
     * substitutes it into the localized string.
     */
    private String label;
    
    /**
     * Maps the pack id to one of five icon files. Ids 2 and 5 share pack2, ids 4 and 6 share
     * pack4, 3 gives pack3 and 7 gives pack5. Any other id, including 1, keeps the default pack1.
     */
    public Bitmap getIcon()
    {
        int icon = 1;
        
        switch (id)
        {
            case 2:
            case 5:
                icon = 2;
                break;
                
            case 3:
                icon = 3;
                break;

            case 4:
            case 6:
                icon = 4;
                break;

            case 7:
                icon = 5;
                break;
        }
        return Assets.load("coin/pack" + icon + ".png");
    }
    
    @Override
    public String getLabel()
    {
        // For label "15,000" each "#" in the localized string becomes "15,000". If the resource is
        // empty, the fallback "15,000 Coins" is returned.
        String s = App.getStringById(R.string.N_coins).replace("#", label);
        return s.equals("") ? label + " Coins" : s;
    }
    
    @Override
    public void onBuy(App app, GameState state, AppView view, boolean isVirtualPurchase)
    {
        if (isVirtualPurchase)
        {
            state.coinStore.bonusCoins.add(coins.get());
            
            // The flag is only ever set here, never cleared, so buying several packs leaves it
            // true.
            if (!app.dailyBonusPending)
            {
                app.dailyBonusPending = true;
            }
        }
        else
        {
            state.coinStore.gold.add(coins.get());
        }
        
        if (view != null)
        {
            view.updateCoins();
        }
        
        // Coins are credited and the display is updated before the superclass handles the
        // purchase. The sync request comes last, after the new totals are in place.
        super.onBuy(app, state, view, isVirtualPurchase);
        
        app.requestSync(true, false, true, false, null);
    }
    
    /**
     * The parameters map to fields: coins gives the credited coins, priceLabel the price label,
     * and salePercent the sale percent.
     */
    public CoinPack(int id, int coins, String label, String priceLabel, int salePercent, String productId, boolean supported)
    {
        super(3, id, supported ? 1 : 2, 1, 1);

        this.coins = new Counter(coins);
        
        this.priceLabel = priceLabel;
        this.salePercent = salePercent;
        
        this.productId = productId;
        
        this.label = label;
    }
}
