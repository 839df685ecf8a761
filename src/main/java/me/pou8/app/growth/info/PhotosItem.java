package me.pou8.app.growth.info;

import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.screen.MenuItem;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.photo.PhotoListDialog;

/**
 * Menu item showing the photo list dialog
 *
 */
public class PhotosItem extends MenuItem
{
    /**
     * Initialise the menu item.
     * 
     * @param s The scene to add the menu item to.
     */
    public PhotosItem(Scene s)
    {
        super(s, Assets.load("icons/phone/photos.png"), s.app.getString(R.string.photos));
    }
    
    @Override
    public void onClick(float px, float py)
    {
        app.soundPlayer.play(Sfx.CLICK);
        // A new photo list dialog is created on every tap, over this item's scene.
        view.showDialog(new PhotoListDialog(app, state, view, dialog));
    }
}
