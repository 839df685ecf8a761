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
    final AccountItem item;
    private final AppView view;
    private final App app;
    private final GameState state;
    
    AccountCallback(AccountItem item, AppView view, App app, GameState state)
    {
        this.item = item;
        this.view = view;
        this.app = app;
        this.state = state;
    }

    @Override
    public void onResult(Account result)
    {
        // The scene is read from the item when the result arrives, so the screen returns to the
        // item's current scene.
        view.showDialog(new AccountScreen(app, state, view, item.dialog, result));
    }
}
