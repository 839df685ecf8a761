package me.pou8.app.growth.info;

import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.screen.MenuItem;
import me.pou8.app.engine.widget.Scene;

/**
 * Menu item that sends the player outside the room.
 * 
 *
 */
public class GoOutsideItem extends MenuItem
{
    /**
     * Initialise the menu item.
     * 
     * @param s The scene to add the menu item to.
     */
    public GoOutsideItem(Scene s)
    {
        super(s, Assets.load("icons/phone/go_outside.png"), s.app.getString(R.string.go_outside));
    }
    
    @Override
    public void onClick(float px, float py)
    {
        app.soundPlayer.play(Sfx.CLICK);
        // The outside section opens with the pet's outside state and no callback.
        app.openSection(state.outsideSection(), state.outsideState(), state, null);
    }
}
