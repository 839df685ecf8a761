package me.pou8.app.growth.info;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.growth.GameState;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.screen.MenuItem;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.network.challenge.ChallengeScreen;

/**
 * Menu item showing the view to show user's friends
 *
 */
public class FriendsItem extends MenuItem
{
    /**
     * Initialise the menu item.
     * 
     * @param s The scene to add the menu item to.
     */
    public FriendsItem(Scene s)
    {
        super(s, Assets.load("icons/phone/friends.png"), s.app.getString(R.string.friends));
    }
    
    @Override
    public void onClick(float px, float py)
    {
        App a = app;
        GameState p = state;
        AppView c = view;
        a.soundPlayer.play(Sfx.CLICK);
        
        // Same pattern as AccountItem: with no account the challenge screen is opened from
        // FriendsCallback with the loaded result instead of p.account.
        if (p.account == null)
            a.session.resolveUser(new FriendsCallback(this, c, a, p));
        else
            c.showDialog(new ChallengeScreen(a, p, c, dialog, p.account, true, null));
    }
}
