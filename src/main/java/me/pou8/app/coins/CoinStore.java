/*
 * Keeps the player's coin accounting in counters and registers the purchasable coin packs. The
 * balance is never stored directly; it is derived as gold plus the upgrade total plus bonus coins
 * and sales, minus spent and refunds. toJson writes every counter and the item state under short
 * keys. fromJson reads them back, takes older layouts for lower save revisions, and corrects a
 * negative balance. The constructor adds seven packs whose ids also select their icons.
 */
package me.pou8.app.coins;

import me.pou8.app.util.Counter;
import me.pou8.app.growth.GameState;
import me.pou8.app.shop.MenuScreen;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

public class CoinStore extends MenuScreen
{
    public Counter gold = new Counter();
    
    public Counter bonusCoins = new Counter();
    
    public Counter sales = new Counter();
    
    public Counter refunds = new Counter();
    
    public Counter spent = new Counter();
    
    public Counter fishLevel = new Counter();
    public Counter fishAmount = new Counter();
    public Counter fishTotal = new Counter();
    public Counter fishCount = new Counter();
    public Counter fishPrice = new Counter();
    public Counter fishGold =  new Counter();
    public Counter fishFee = new Counter();
    public Counter facebookCoins = new Counter();
    public Counter twitterCoins = new Counter();
    public Counter fishVault = new Counter();

    /**
     * VideoOfferItem puts this number into its free-coins label.
     */
    public static final int getVideoLimit() { return 20; }
    
    /**
     * CoinDialog lists the Twitter offer only while twitterCoins is below this value.
     */
    public static final int getTwitterLimit() { return 500; }
    
    /**
     * CoinDialog lists the Facebook offer only while facebookCoins is below this value.
     */
    public static final int getFacebookLimit() { return 500; }
    
    @Override
    public String toJson()
    {
        // Any exception while building leaves the empty string, which fromJson treats as an empty
        // save and skips.
        String s = "";
        
        try
        {
            JSONStringer stringer = new JSONStringer();
            
            // Key "c" stores the derived upgrade total; fromJson never reads it back and
            // recomputes it from the counters.
            stringer.object()
            .key("i").value(getItemsState())
            .key("g").value(gold.get())
            .key("b").value(bonusCoins.get())
            .key("x").value(sales.get())
            .key("s").value(spent.get())
            .key("t").value(refunds.get())
            .key("c").value(getUpgradeTotal())
            .key("fL").value(fishLevel.get())
            .key("fA").value(fishAmount.get())
            .key("fT").value(fishTotal.get())
            .key("fC").value(fishCount.get())
            .key("fP").value(fishPrice.get())
            .key("fG").value(fishGold.get())
            .key("fF").value(fishFee.get())
            .key("fFb").value(facebookCoins.get())
            .key("fTw").value(twitterCoins.get())
            .key("fVA").value(fishVault.get())
            .endObject();
            
            s = stringer.toString();
        }
        catch (Exception e){}
        
        return s;
    }
    
    @Override
    public void fromJson(String s, int version, int revision)
    {
        // s must not be null, because equals is called before the try block. For the empty string
        // no counter is touched.
        boolean emptySave = s.equals("");
        
        try
        {
            if (!emptySave)
            {
                JSONObject json = new JSONObject(s);
                
                // optInt yields 0 for a missing key, so any field absent from the save is reset to
                // 0.
                gold.set(json.optInt("g"));
                bonusCoins.set(json.optInt("b"));
                sales.set(json.optInt("x"));
                spent.set(json.optInt("s"));
                refunds.set(json.optInt("t"));
                fishLevel.set(json.optInt("fL"));
                fishAmount.set(json.optInt("fA"));
                fishTotal.set(json.optInt("fT"));
                // Saves below revision 111 keep this count under "fS"; later saves use "fC".
                fishCount.set(revision < 111 ? json.optInt("fS") : json.optInt("fC"));
                fishPrice.set(json.optInt("fP"));
                fishGold.set(json.optInt("fG"));
                fishFee.set(json.optInt("fF"));
                facebookCoins.set(json.optInt("fFb"));
                twitterCoins.set(json.optInt("fTw"));
                fishVault.set(json.optInt("fVA"));
                
                if (revision < 74) // saves before revision 74 keep pack counts under "p"
                {
                    JSONArray array = json.getJSONArray("p");
                    
                    int count = array.length();
                    
                    JSONObject pack;
                    
                    for (int i = 0; i < count; ++i)
                    {
                        pack = array.optJSONObject(i);
                    
                        // The id under "i" is looked up among the registered items; unknown ids
                        // give null and are skipped. A non-object array entry makes pack null, and
                        // the thrown exception ends the whole load.
                        CoinPack coinPack = (CoinPack) findItem(pack.optInt("i"));
                        
                        if (coinPack != null)
                        {
                            coinPack.purchaseCount.set(pack.optInt("o"));
                        }
                    }
                }
                else
                {
                    loadItems(json, version, revision);
                }
                
                // For saves older than revision 62, gold is reset to 200 and each pack's purchases
                // are re-credited as bonus coins. For example, two purchases of the 6,000 pack add
                // 12,000. This casts the store to Iterable of CoinPack.
                if (revision < 62)
                {
                    gold.set(200);
                    
                    for (CoinPack coinPack : (Iterable<CoinPack>) this)
                    {
                        bonusCoins.add(coinPack.purchaseCount.get() * coinPack.coins.get());
                    }
                }
                
                // Same formula as getBalance but without the floor at zero, so a negative total
                // can be detected.
                int total = gold.get() + getUpgradeTotal() + bonusCoins.get() + sales.get() - spent.get() - refunds.get();
                
                // keep the balance from going negative
                if (total < 0)
                {
                    // Adding the deficit to sales brings the total to 0, and the extra gold makes
                    // it 1. For example, a total of -50 gives sales +50 and gold +1, so the
                    // balance becomes 1.
                    sales.add(-total); gold.add(1);
                }
            }
        }
        catch (Exception e){}
    }
    
    public void grantBonus()
    {
        // Overwrites gold instead of adding to it; the balance still includes every other counter.
        gold.set(8217);
    }
    
    public int getBalance()
    {
        // For example, gold 200, bonus 6,000 and spent 1,000 with all other counters 0 give 5,200.
        // Any negative result is reported as 0.
        return Math.max(0, gold.get() + getUpgradeTotal() + bonusCoins.get() + sales.get() - spent.get() - refunds.get());
    }
    
    public int getUpgradeTotal()
    {
        // Includes facebookCoins and twitterCoins, so coins recorded for the social offers count
        // toward the balance.
        return fishLevel.get() + fishAmount.get() + fishTotal.get() + fishCount.get() + fishPrice.get() + fishGold.get() + fishFee.get() + facebookCoins.get() + twitterCoins.get() + fishVault.get();
    }

    public CoinStore(GameState state)
    {
        super(state);
        
        // Arguments are id, coins, label, price label, sale percent, product id and supported. Ids
        // 5 and 6 pass false, which CoinPack maps to a different MenuItem argument.
        addItem(new CoinPack(1,   2000, "2,000",   "0",  0, "me.pou.coins.two_thousand",   true));
        addItem(new CoinPack(5,  4800, "4,800",  "0", 16, "me.pou.coins.pack_4800",  false));
        addItem(new CoinPack(2,   6000, "6,000",   "0", 16, "me.pou.coins.six_thousand",    true));
        addItem(new CoinPack(3,  15000, "15,000",  "0", 33, "me.pou.coins.fifteen_thousand", true));
        addItem(new CoinPack(6, 48000, "48,000", "0", 50, "me.pou.coins.pack_48000", false));
        addItem(new CoinPack(4,  50000, "50,000",  "0", 50, "me.pou.coins.fifty_thousand",   true));
        addItem(new CoinPack(7, 125000, "125,000", "0", 60, "me.pou.coins.pack_125k", true));
    }
}
