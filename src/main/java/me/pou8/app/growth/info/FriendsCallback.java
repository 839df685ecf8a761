package me.pou8.app.growth.info;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.growth.GameState;
import me.pou8.app.network.account.Account;
import me.pou8.app.network.account.ResultListener;
import me.pou8.app.network.challenge.ChallengeScreen;

/**
 * The ResultListener used to show users' friend list.
 * 
 * 
 * @see ResultListener
 * @see ChallengeScreen
 */
class FriendsCallback implements ResultListener
{
    /** The instance of {@link FriendsItem} this belongs to */
    final FriendsItem imp;
    private final AppView c;
    private final App a;
    private final GameState p;
    
    FriendsCallback(FriendsItem imp, AppView c, App a, GameState p)
    {
        this.imp = imp;
        this.c = c;
        this.a = a;
        this.p = p;
    }

    @Override
    public void onResult(Account result)
    {
        // The arguments match FriendsItem's direct path, with the delivered account in place of
        // p.account.
        c.showDialog(new ChallengeScreen(a, p, c, imp.dialog, result, true, null));
    }
}
