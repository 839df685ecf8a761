/*
 * Holds the 100 mustaches and the chosen one, and saves both as JSON, with the item states under
 * "i" and the selected id under "a".
 */
package me.pou8.app.g.p.mustache;

import me.pou8.app.shop.MenuScreen;
import me.pou8.app.growth.GameState;

import org.json.JSONObject;
import org.json.JSONStringer;

public class MustacheStore extends MenuScreen {
    public MustacheItem selected;

    public MustacheStore(GameState gs) {
        super(gs);

        // Each pass adds offset i for all five types, so ids run 101 to 120, 201 to 220 and so on,
        // with price and level rising by type from 199 at level 1 (type 100) to 1299 at level 90
        // (type 500).
        for (int i = 1; i <= 20; i = i + 1) {
            addItem(new MustacheItem(100, 100 + i, 199, 1));
            addItem(new MustacheItem(400, 400 + i, 399, 20));
            addItem(new MustacheItem(200, 200 + i, 699, 40));
            addItem(new MustacheItem(300, 300 + i, 999, 60));
            addItem(new MustacheItem(500, 500 + i, 1299, 90));
        }
    }

    public void reset() {
    }

    @Override
    public String toJson() {
        String result = "";
        try {
            JSONStringer stringer = new JSONStringer();

            stringer.object().key("i").value(getItemsState());
            if (selected != null) {
                stringer.key("a").value(selected.id);
            }
            stringer.endObject();

            result = stringer.toString();
        } catch (Exception e) {
        }
        // Any failure while writing leaves the result as an empty string.
        return result;
    }

    @Override
    public void fromJson(String data, int version, int revision) {
        if (!data.equals("")) {
            try {
                JSONObject json = new JSONObject(data);

                loadItems(json, version, revision);
                // A missing "a" is read as 0 before it is passed to findItem.
                selected = (MustacheItem) findItem(json.optInt("a"));
            } catch (Exception e) {
            }
        }
    }
}
