/*
 * Lists the hats of one category as HatCard rows, records their shop entries in the session for
 * HatBuyAction and loads each card's image on an ItemLoaderThread. refresh updates every card's
 * status once the list is ready.
 */
package me.pou8.app.hats;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.purchase.FoodType;
import me.pou8.app.growth.GameState;

public class HatListPage extends Scene {
    private HatCategory category;
    private HatSession session;

    public HatListPage(App app, GameState gameState, AppView appView, Dialog2 dialog, HatCategory hatCategory, HatSession hatSession) {
        super(app, gameState, appView, dialog, true, hatCategory.getKey());
        this.category = hatCategory;
        this.session = hatSession;
    }

    @Override
    protected ArrayList createItems() {
        ArrayList arrayList = new ArrayList();
        // A fresh list each time, so the session's entries match the cards on this page.
        this.session.entries = new ArrayList();
        Iterator foodItems = this.category.createItems().iterator();
        while (foodItems.hasNext()) {
            // The cast holds because HatManager.createShopItem builds HatItemView objects.
            HatItemView hatItemView = (HatItemView) this.session.manager.getShopItem((FoodType) foodItems.next());
            this.session.entries.add(hatItemView);
            arrayList.add(new HatCard(this, hatItemView, this.session));
        }
        // Cards draw nothing until the thread has finished loadHat for them.
        new ItemLoaderThread(this, arrayList).start();
        return arrayList;
    }

    @Override
    public void refresh() {
        // Before the list is built there are no children to update. The cast holds because
        // createItems adds only HatCards.
        if (this.ready) {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                ((HatCard) it.next()).refresh();
            }
        }
        super.refresh();
    }
}
