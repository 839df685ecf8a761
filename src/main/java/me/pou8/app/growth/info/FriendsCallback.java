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
    final FriendsItem item;
    private final AppView view;
    private final App app;
    private final GameState state;
    
    FriendsCallback(FriendsItem item, AppView view, App app, GameState state)
    {
        this.item = item;
        this.view = view;
        this.app = app;
        this.state = state;
    }

    @Override
    public void onResult(Account result)
    {
        // The arguments match FriendsItem's direct path, with the delivered account in place of
        // state.account.
        view.showDialog(new ChallengeScreen(app, state, view, item.dialog, result, true, null));
    }
}
