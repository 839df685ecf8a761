package me.pou8.app.growth;

import me.pou8.app.model.game.Game;
import me.pou8.app.util.Counter;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Class representing a purely data-holding object grouping the pet's stat counters,
 * which can be saved to and loaded from JSON.
 */
public class StatsData 
{
    /** The pet these stats belong to */
    private GameState pet;
    
    /** Stat counters, each stored under its own JSON key. */
    public Counter 
        feedCount, 
        cleanCount, 
        playCount, 
        sleepCount, 
        energyScore, 
        eventScore, 
        weightCount, 
        wellnessCount,
        gameScore;
    
    /**
     * Constructor.
     * 
     * @param pet The pet these stats belong to.
     */
    public StatsData(GameState pet)
    {
        // Each stat starts as a fresh Counter, so any key missing from a later load still reads as
        // the default from optInt.
        this.feedCount = new Counter();
        this.cleanCount = new Counter();
        this.playCount = new Counter();
        this.sleepCount = new Counter();
        this.energyScore = new Counter();
        this.eventScore = new Counter();
        this.weightCount = new Counter();
        this.wellnessCount = new Counter();
        this.gameScore = new Counter();
        this.pet = pet;
    }
    
    /**
     * Gets the total of cleanCount and the playCount.
     * 
     * @return cleanCount.get() + playCount.get()
     */
    public int totalCleanliness()
    {
        return this.cleanCount.get() + this.playCount.get();
    }
    
    /**
     * Loads the stats from the JSON string provided.
     * 
     * @param json The JSON string.
     * @param version The save version the string was written with.
     */
    public void loadFromJson(String json, int version)
    {
        JSONObject info;
        try
        {
            // Invalid JSON throws here and the catch below swallows it, so no counter is set and
            // all keep their current values.
            info = new JSONObject(json);
            // optInt gives 0 for a missing or non-numeric key, so absent stats load as zero. These
            // keys must stay identical to those written in toJson.
            this.feedCount.set(info.optInt("nEF"));
            this.cleanCount.set(info.optInt("cS"));
            this.playCount.set(info.optInt("cW"));
            this.sleepCount.set(info.optInt("hFP"));
            this.energyScore.set(info.optInt("eFS"));
            this.eventScore.set(info.optInt("eFP"));
            this.weightCount.set(info.optInt("wF"));
            this.wellnessCount.set(info.optInt("wFF"));
            this.gameScore.set(info.optInt("gS"));
            // Only saves older than version 4 hold the games' play and score counters in this
            // object. They are moved onto games 1 to 5 of pet.games, which must exist with those
            // indices.
            if (version < 4)
            {
                // Migrate game stats
                Game 
                    fG = pet.games.get(1),
                    jG = pet.games.get(2),
                    ffG = pet.games.get(3),
                    mG = pet.games.get(4),
                    sG = pet.games.get(5);
                // Version 1 and 2 saves use letter-based keys, while version 3 uses the game's
                // index, e.g. "g2P" for game 2's play count.
                if (version < 3)
                {
                    // Saves before version 3 use the older key names
                    fG.playCounter.set(info.optInt("gFP"));
                    fG.scoreCounter.set(info.optInt("gFS"));
                    jG.playCounter.set(info.optInt("gJP"));
                    jG.scoreCounter.set(info.optInt("gJS"));
                    ffG.playCounter.set(info.optInt("gFFP"));
                    ffG.scoreCounter.set(info.optInt("gFFS"));
                    mG.playCounter.set(info.optInt("gMP"));
                    mG.scoreCounter.set(info.optInt("gMS"));
                    sG.playCounter.set(info.optInt("gSP"));
                    sG.scoreCounter.set(info.optInt("gSS"));
                }
                else
                {
                    // Version 3 saves use numbered key names
                    fG.playCounter.set(info.optInt("g1P"));
                    fG.scoreCounter.set(info.optInt("g1S"));
                    jG.playCounter.set(info.optInt("g2P"));
                    jG.scoreCounter.set(info.optInt("g2S"));
                    ffG.playCounter.set(info.optInt("g3P"));
                    ffG.scoreCounter.set(info.optInt("g3S"));
                    mG.playCounter.set(info.optInt("g4P"));
                    mG.scoreCounter.set(info.optInt("g4S"));
                    sG.playCounter.set(info.optInt("g5P"));
                    sG.scoreCounter.set(info.optInt("g5S"));
                }
            }
        }
        catch (JSONException e)
        {}
    }
    
    /**
     * Gets the total of weightCount and wellnessCount.
     * 
     * @return weightCount.get() + wellnessCount.get()
     */
    public int totalWellness()
    {
        return this.weightCount.get() + this.wellnessCount.get();
    }
    
    /**
     * Serialises this object as a JSON string.
     * 
     * @return the JSON string.
     */
    public String toJson()
    {
        JSONStringer json = new JSONStringer();
        try
        {
            // Game counters are never written here, so only the migration branch of loadFromJson
            // reads them.
            json.object()
                .key("nEF").value(this.feedCount.get())
                .key("cS").value(this.cleanCount.get())
                .key("cW").value(this.playCount.get())
                .key("hFP").value(this.sleepCount.get())
                .key("eFS").value(this.energyScore.get())
                .key("eFP").value(this.eventScore.get())
                .key("wF").value(this.weightCount.get())
                .key("wFF").value(this.wellnessCount.get())
                .key("gS").value(this.gameScore.get())
                .endObject();
        }
        catch (JSONException e)
        {}
        return json.toString();
    }
}
