package me.pou8.app.growth.info;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.growth.GameState;
import me.pou8.app.network.account.Account;
import me.pou8.app.network.account.ResultListener;
import me.pou8.app.network.account.screen.AccountScreen;

/**
 * The ResultListener used to show the user's account.
 * 
 * 
 * @see ResultListener
 * @see AccountScreen
 */
class AccountCallback implements ResultListener
{
    /** The instance of {@link AccountItem} this belongs to */
    final AccountItem imp;
    private final AppView c;
    private final App a;
    private final GameState p;
    
    AccountCallback(AccountItem imp, AppView c, App a, GameState p)
    {
        this.imp = imp;
        this.c = c;
        this.a = a;
        this.p = p;
    }

    @Override
    public void onResult(Account result)
    {
        // The scene is read from the item when the result arrives, so the screen returns to the
        // item's current scene.
        c.showDialog(new AccountScreen(a, p, c, imp.dialog, result));
    }
}
