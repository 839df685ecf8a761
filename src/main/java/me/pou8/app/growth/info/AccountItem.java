package me.pou8.app.growth.info;

import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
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
        app.soundPlayer.play(Sfx.CLICK);
        
        // Without a loaded account, the screen opens later from AccountCallback once the session
        // delivers one; otherwise it opens at once.
        if (state.account == null)
            app.session.resolveUser(new AccountCallback(this, view, app, state));
        else
            view.showDialog(new AccountScreen(app, state, view, dialog, (Account)state.account));
    }
}
