package me.pou8.app.hats;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou8.app.engine.ui.ListItem;

class CategoryLoaderThread extends Thread {
    final HatCategoryPage page;
    private final ArrayList items;

    CategoryLoaderThread(HatCategoryPage hatCategoryPage, ArrayList arrayList) {
        this.page = hatCategoryPage;
        this.items = arrayList;
    }

    /**
     * Both maps are shared by every loadIcon call in one run. Items that are not category
     * buttons, such as RemoveHatButton, are skipped.
     */
    @Override
    public void run() {
        SparseArray icons = new SparseArray();
        SparseArray unused = new SparseArray();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            ListItem listItem = (ListItem) it.next();
            if (listItem instanceof HatCategoryButton) {
                ((HatCategoryButton) listItem).loadIcon(icons, unused);
            }
        }
    }
}
