package me.pou8.app.growth.info;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.growth.GameState;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.screen.MenuItem;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.network.account.Account;
import me.pou8.app.network.account.screen.AccountScreen;

/**
 * Menu item showing the user's account.
 *
 */
public class AccountItem extends MenuItem
{
    /**
     * Initialise the menu item.
     * 
     * @param s The scene to add the menu item to.
     */
    public AccountItem(Scene s)
    {
        super(s, Assets.load("icons/phone/account.png"), s.app.getString(R.string.account));
    }
    
    @Override
    public void onClick(float px, float py)
    {
        App a = app;
        GameState p = state;
        AppView c = view;
        a.soundPlayer.play(Sfx.CLICK);
        
        // Without a loaded account, the screen opens later from AccountCallback once the session
        // delivers one; otherwise it opens at once.
        if (p.account == null)
            a.session.resolveUser(new AccountCallback(this, c, a, p));
        else
            c.showDialog(new AccountScreen(a, p, c, dialog, (Account)p.account));
    }
}
