/*
 * Completes a purchase started from a CoinPackDialog row. It reports the pack's coin count to the
 * row's callback or, when there is no callback, refreshes the row's view.
 */
package me.pou8.app.coins;

import me.pou8.app.purchase.Callback;

class PackPurchaseListener implements Callback
{
    final CoinPackDialog dialog;

    PackPurchaseListener(CoinPackDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onBought()
    {
        if (dialog.listener != null)
        {
            dialog.listener.onCoinsBought(dialog.pack.coins.get());
        }
        else
        {
            dialog.view.refresh();
        }
    }
}
