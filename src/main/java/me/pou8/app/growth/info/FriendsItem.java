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
    public void onTap(float px, float py)
    {
        App a = app;
        GameState p = pet;
        AppView c = view;
        a.soundPlayer.play(Sfx.CLICK);
        
        // Same pattern as AccountItem: with no account the challenge screen is opened from
        // FriendsCallback with the loaded result instead of p.account.
        if (p.account == null)
            a.session.loadAccount(new FriendsCallback(this, c, a, p));
        else
            c.show(new ChallengeScreen(a, p, c, scene, p.account, true, null));
    }
}
