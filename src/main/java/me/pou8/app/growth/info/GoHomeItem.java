package me.pou8.app.growth.info;

import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.screen.MenuItem;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.outside.OutsideView;

/**
 * Menu item that sends the player back home.
 * 
 *
 */
public class GoHomeItem extends MenuItem
{
    /**
     * Initialise the menu item.
     * 
     * @param s The scene to add the menu item to.
     */
    public GoHomeItem(Scene s)
    {
        super(s, Assets.load("icons/phone/go_home.png"), s.app.getString(R.string.go_home));
    }
    
    @Override
    public void onClick(float px, float py)
    {
        app.soundPlayer.play(Sfx.CLICK);
        // From OutsideView the home of this scene's pet is opened. Anywhere else the app-wide
        // gameState's home is used, which need not be the same pet.
        if (view instanceof OutsideView)
            app.openSectionForCallback(state.homeSection(), state, null);
        else
            app.openSectionForCallback(app.gameState.homeSection(), app.gameState, null);
    }
}
