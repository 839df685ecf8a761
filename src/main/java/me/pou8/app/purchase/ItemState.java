/*
 * Keeps an item's quantity in four counters: gained and bonus add to it, while spent and lost take
 * from it. netCount() combines the four, and isOwned() tests that result. toJson() writes the
 * counters and the owned flag under short keys, only when they are positive. It also writes each
 * sub-item that has a count, and load() reads the same values back.
 */
package me.pou8.app.purchase;

import java.util.Iterator;

import me.pou8.app.util.Counter;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemState extends ShopItem {
    public Counter gained = new Counter();
    public Counter bonus = new Counter();
    public Counter spent = new Counter();
    public Counter lost = new Counter();

    public ItemState(Game game, Item inventory) {
        super(game, inventory);
    }

    @Override
    public boolean isOwned() {
        // Example: gained 3, bonus 1, spent 2 and lost 0 give netCount 2, so the item counts as
        // owned; a net of 0 or less does not.
        return netCount() > 0;
    }

    @Override
    public boolean hasGained() {
        return this.gained.get() > 0;
    }

    @Override
    public boolean hasBonus() {
        return this.bonus.get() > 0;
    }

    @Override
    public JSONObject toJson() {
        int gained = this.gained.get();
        int bonus = this.bonus.get();
        JSONObject json = null;
        // Without gains, bonus or the owned flag, no object is started here, and toJson() returns
        // null unless some sub-item has a count.
        if (gained > 0 || bonus > 0 || this.owned) {
            int spent = this.spent.get();
            int lost = this.lost.get();
            try {
                json = new JSONObject();
                // The owner id is written whenever an object is created, including one created
                // only for sub-items.
                json.put("i", getOwnerId());
                if (gained > 0) {
                    json.put("g", gained);
                }
                if (bonus > 0) {
                    json.put("b", bonus);
                }
                if (spent > 0) {
                    json.put("s", spent);
                }
                if (lost > 0) {
                    json.put("t", lost);
                }
                if (this.owned) {
                    json.put("u", 1);
                }
            } catch (JSONException e) {
                return json;
            }
        }
        try {
            if (this.subItems != null) {
                Iterator it = this.subItems.iterator();
                while (it.hasNext()) {
                    Item item = (Item) it.next();
                    // Sub-items with a zero count are skipped; e.g. with no gains and one sub-item
                    // of count 2, the result holds only "i" and that sub-item's entry.
                    if (item.getCount() > 0) {
                        if (json == null) {
                            json = new JSONObject();
                            json.put("i", getOwnerId());
                        }
                        JSONObject sub = item.toJson();
                        if (sub != null) {
                            // The sub-item's JSON is stored as a string, which is why load() reads
                            // it back with optString.
                            json.put(item.catalog.getKey(), sub.toString());
                        }
                    }
                }
            }
        } catch (JSONException e2) {
        }
        return json;
    }

    @Override
    public void load(JSONObject json, int version, int revision) {
        // optInt yields 0 for missing keys, so an older or partial save leaves those counters at
        // zero.
        this.gained.set(json.optInt("g"));
        // Saves before revision 74 stored the bonus count under "o".
        this.bonus.set(json.optInt(revision < 74 ? "o" : "b"));
        this.spent.set(json.optInt("s"));
        this.lost.set(json.optInt("t"));
        // load() can only set the owned flag, never clear it, so an earlier true value survives
        // loading.
        if (json.optInt("u") == 1) {
            this.owned = true;
        }
        // Sub-items are loaded only if createItems() built them; a missing key gives an empty
        // string to Item.load.
        if (this.subItems != null) {
            Iterator it = this.subItems.iterator();
            while (it.hasNext()) {
                Item item = (Item) it.next();
                // The key depends on the save version and revision, while toJson() always writes
                // getKey().
                String key = item.catalog.getLabel(version, revision);
                item.load(json.optString(key), version, revision);
            }
        }
    }

    public int netCount() {
        // Example: gained 5, bonus 2, spent 4, lost 1 gives 2.
        return ((this.gained.get() + this.bonus.get()) - this.spent.get()) - this.lost.get();
    }

    @Override
    public void applyGain() {
        this.gained.increment();
    }

    @Override
    public void applyBonus() {
        this.bonus.increment();
    }

    @Override
    public void applyLoss() {
        // Takes one from bonus rather than adding to lost, so netCount drops by one.
        this.bonus.decrement();
    }
}
