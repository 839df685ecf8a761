/*
 * Menu entry for one hat category. Its icon and title are filled in later by CategoryLoaderThread
 * through loadIcon. A tap opens either a deeper category page or the list of hats.
 */
package me.pou8.app.hats;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou8.app.engine.screen.MenuItem;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.audio.Sfx;

public class HatCategoryButton extends MenuItem {
    private HatCategory category;
    private HatSession session;

    public HatCategoryButton(Scene scene, HatCategory hatCategory, HatSession hatSession) {
        super(scene, null, "");
        this.category = hatCategory;
        this.session = hatSession;
    }

    @Override
    public void onClick(float x, float y) {
        this.app.soundPlayer.play(Sfx.CLICK);
        // A non-null item list means the category holds subcategories and opens another
        // HatCategoryPage; null means it holds hats and opens a HatListPage.
        ArrayList items = this.category.getItems();
        if (items != null) {
            this.view.showDialog(new HatCategoryPage(this.app, this.state, this.view, this.dialog, false, this.category, items, this.session));
        } else {
            this.view.showDialog(new HatListPage(this.app, this.state, this.view, this.dialog, this.category, this.session));
        }
    }

    /**
     * The maps come from one loader run and are shared by every button on the page.
     */
    public void loadIcon(SparseArray icons, SparseArray unused) {
        setImage(this.category.loadIcon(this.session.manager.catalog, icons, unused));
        // Shrink the icon so it is never taller than 100 scaled units
        if (this.icon.height > this.scale * 100.0f) {
            // At scale 1, an icon 150 high gets factor 100/150 ≈ 0.667 on both axes, giving height
            // 100 with its proportions kept.
            float f = (this.scale * 100.0f) / this.icon.height;
            this.icon.setScale(f, f);
        }
        setText(this.category.getTitle());
    }
}
