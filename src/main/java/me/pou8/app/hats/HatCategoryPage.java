/*
 * Page listing category buttons: the catalog's top-level categories when no category is given, or
 * else a preset list or the category's own items. It can start with a remove-hat button. Icons
 * load on a background CategoryLoaderThread after the items are returned.
 */
package me.pou8.app.hats;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.growth.GameState;

public class HatCategoryPage extends Scene {
    private boolean showRemove;
    private HatCategory category;
    private ArrayList preset;
    private HatSession session;

    public HatCategoryPage(App app, GameState gameState, AppView appView, Dialog2 dialog, boolean showRemove, HatCategory hatCategory, ArrayList preset, HatSession hatSession) {
        // With no category, the title is the "hats" string resource.
        super(app, gameState, appView, dialog, true, hatCategory == null ? App.getStringByResName("hats") : hatCategory.getKey());
        this.showRemove = showRemove;
        this.category = hatCategory;
        this.preset = preset;
        this.session = hatSession;
    }

    @Override
    protected ArrayList createItems() {
        ArrayList arrayList = new ArrayList();
        // The remove button appears only when this page allows it and a hat is currently selected.
        if (this.showRemove && this.session.manager.selectedHat != null) {
            arrayList.add(new RemoveHatButton(this, this.session));
        }
        // Every element must be a HatCategory, because of the cast below.
        ArrayList arrayList2 = this.category == null ? this.session.manager.catalog.getCategories() : this.preset != null ? this.preset : this.category.getItems();
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            arrayList.add(new HatCategoryButton(this, (HatCategory) it.next(), this.session));
        }
        // The thread starts before the list is returned, so buttons appear first and gain their
        // icons as loading proceeds.
        new CategoryLoaderThread(this, arrayList).start();
        return arrayList;
    }
}
