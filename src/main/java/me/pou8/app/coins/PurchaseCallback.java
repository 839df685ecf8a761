package me.pou8.app.coins;

public interface PurchaseCallback
{
    /**
     * amount is the bought pack's coins, the number of coins credited.
     */
    public void onCoinsBought(int amount);
}
