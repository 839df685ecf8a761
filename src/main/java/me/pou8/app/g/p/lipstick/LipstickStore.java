/*
 * Holds the lipstick catalogue and the chosen lipstick, and saves both as JSON, with the item
 * states under "i" and the selected id under "a".
 */
package me.pou8.app.g.p.lipstick;

import me.pou8.app.shop.MenuScreen;
import me.pou8.app.growth.GameState;

import org.json.JSONObject;
import org.json.JSONStringer;

public class LipstickStore extends MenuScreen {
    public LipstickItem selected;

    public LipstickStore(GameState gs) {
        super(gs);

        int i;
        // Thick lipstick 201 is added on its own, so thick ids run 201 to 217 and thin ids 102 to
        // 117; the loop adds pairs from i = 2 (102 and 202) through i = 17.
        addItem(new LipstickItem(200, 201, 299, 40));
        for (i = 2; i < 18; i = i + 1) {
            addItem(new LipstickItem(100, i + 100, 99, 20));
            addItem(new LipstickItem(200, i + 200, 299, 40));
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
                // A missing "a" is read as 0 and passed to findItem.
                selected = (LipstickItem) findItem(json.optInt("a"));
            } catch (Exception e) {
            }
        }
    }
}
