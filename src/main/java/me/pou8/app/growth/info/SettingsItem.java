package me.pou8.app.growth.info;

import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.settings.DialogScreen;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.screen.MenuItem;
import me.pou8.app.engine.widget.Scene;

/**
 * Menu item showing the settings view.
 *
 */
public class SettingsItem extends MenuItem
{
    /**
     * Initialise the menu item.
     * 
     * @param s The scene to add the menu item to.
     */
    public SettingsItem(Scene s)
    {
        super(s, Assets.load("icons/phone/settings.png"), s.app.getString(R.string.settings));
    }
    
    @Override
    public void onClick(float px, float py)
    {
        app.soundPlayer.play(Sfx.CLICK);
        // A new settings dialog is created on every tap, over this item's scene.
        view.showDialog(new DialogScreen(app, state, view, dialog));
    }
}
