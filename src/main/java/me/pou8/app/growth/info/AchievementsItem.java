package me.pou8.app.growth.info;

import me.pou8.app.R;
import me.pou8.app.achievements.AchievementsScreen;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.screen.MenuItem;
import me.pou8.app.engine.widget.Scene;

/**
 * Menu item showing the view to show user's completed achievements.
 *
 */
public class AchievementsItem extends MenuItem
{
    /**
     * Initialise the menu item.
     * 
     * @param s The scene to add the menu item to.
     */
    public AchievementsItem(Scene s)
    {
        super(s, Assets.load("icons/phone/achievements.png"), s.app.getString(R.string.achievements));
    }
    
    @Override
    public void onClick(float px, float py)
    {
        app.soundPlayer.play(Sfx.CLICK);
        // A new achievements screen is created on every tap, over this item's scene.
        view.showDialog(new AchievementsScreen(app, state, view, dialog, 0));
    }
}
