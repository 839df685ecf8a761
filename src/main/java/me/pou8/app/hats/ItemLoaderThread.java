/*
 * Calls loadHat on each HatCard in order on a background thread. The cast relies on HatListPage
 * adding only HatCards.
 */
package me.pou8.app.hats;

import java.util.ArrayList;
import java.util.Iterator;


class ItemLoaderThread extends Thread {
    final HatListPage page;
    private final ArrayList items;

    ItemLoaderThread(HatListPage hatListPage, ArrayList items) {
        this.page = hatListPage;
        this.items = items;
    }

    @Override
    public void run() {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            ((HatCard) it.next()).loadHat();
        }
    }
}
