package me.pou8.app.growth.info;

import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.screen.MenuItem;
import me.pou8.app.engine.widget.Scene;

/**
 * Menu item opening the help page.
 *
 */
public class HelpItem extends MenuItem
{
    /**
     * Initialise the menu item.
     * 
     * @param s The scene to add the menu item to.
     */
    public HelpItem(Scene s)
    {
        super(s, Assets.load("icons/phone/help.png"), s.app.getString(R.string.help));
    }
    
    @Override
    public void onClick(float px, float py)
    {
        app.soundPlayer.play(Sfx.CLICK);
        // The help page is opened through App.openUrl, outside the app's own screens.
        app.openUrl("http://help.petapp.example");
    }
}
