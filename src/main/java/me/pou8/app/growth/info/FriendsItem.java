package me.pou8.app.growth.info;

import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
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
        app.soundPlayer.play(Sfx.CLICK);
        
        // Same pattern as AccountItem: with no account the challenge screen is opened from
        // FriendsCallback with the loaded result instead of state.account.
        if (state.account == null)
            app.session.resolveUser(new FriendsCallback(this, view, app, state));
        else
            view.showDialog(new ChallengeScreen(app, state, view, dialog, state.account, true, null));
    }
}
