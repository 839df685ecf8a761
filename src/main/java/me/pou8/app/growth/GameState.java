/*
 * Holds one pet's whole state and moves it into and out of a JSON save. load reads the scalar
 * stats under short fixed keys and hands each sub-store its own nested string or object. The
 * beard, hat and worn stores go under their catalog keys through keyedStores, so serialize and
 * load always visit the same stores. update applies 10-minute decay steps from lastUpdate up to
 * now. addScore walks through levels, growth and level coins, then feeds addCoins and a level-up
 * dialog. Most sub-stores are built with this object, so they share it.
 */
package me.pou8.app.growth;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import me.pou8.app.AppView;
import me.pou8.app.coins.CoinStore;
import me.pou8.app.character.model.Product;
import me.pou8.app.dressup.DressUpItems;
import me.pou8.app.game.consumable.Inventory;
import me.pou8.app.garden.clouds.CloudInventory;
import me.pou8.app.garden.flowers.FlowerInventory;
import me.pou8.app.game.customize.WearCatalog;
import me.pou8.app.game.customize.WornItems;
import me.pou8.app.game.customize.beard.BeardsStorage;
import me.pou8.app.g.p.lipstick.LipstickStore;
import me.pou8.app.g.p.mustache.MustacheStore;
import me.pou8.app.challenge.ChallengeList;
import me.pou8.app.growth.level.LevelUpDialog;
import me.pou8.app.hats.HatManager;
import me.pou8.app.model.food.FoodStats;
import me.pou8.app.model.game.GameList;
import me.pou8.app.util.Counter;
import me.pou8.app.network.ListItem;
import me.pou8.app.purchase.Item;

/**
 * The pet: its stats and flags, level, wallet (coinStore), growth, stat counters and mini-game
 * records, saved as a JSON string by serialize and read back by load.
 */
public class GameState implements Serializable {

	/** Seconds of one decay step in update. */
	private static final int STEP = 600;

	/** False for another player's pet shown on a visit. */
	public boolean own;
	/**
	 * Stats run from 0 to 100; the add methods and update keep them within that range.
	 */
	public int health = 100, energy = 100, hunger = 100, hygiene = 100, fat;
	public boolean lightOn = true, asleep, dirty;
	public boolean uploadMyState, uploadMyThumb;
	/** Set when the pet changed in a way the next save and upload must carry. */
	public boolean changed, modified;
	/** Epoch seconds up to which the stats have been brought; 0 before the first update. */
	public double lastUpdate;
	/** The highest level; a level past it marks items that levels do not unlock. */
	public static Counter maxLevel = new Counter(100);
	/**
	 * Kept between 1 and maxLevel by load and addScore.
	 */
	private int level = 1;
	/** Score still needed for the next level. */
	public int pointsLeft = getLevelPoints();
	/** The wallet: every coin gained or spent goes through it. */
	public CoinStore coinStore = new CoinStore(this);
	/** The lipsticks and mustaches, and the one worn of each (selected). */
	public LipstickStore lipsticks = new LipstickStore(this);
	public MustacheStore mustaches = new MustacheStore(this);
	/** The garden: the cloud in the sky and the flowers of its five slots. */
	public CloudInventory clouds = new CloudInventory(this);
	public FlowerInventory flowers = new FlowerInventory(this);
	/** 0.5 for a baby up to 1 for an adult; each level adds a step. */
	public float growth = 0.5f;
	public StatsData stats = new StatsData(this);
	public GameList games = new GameList();
	public ChallengeList challenges = new ChallengeList(this);
	public IconSet iconSet = new IconSet();
	/** How a visited pet is shown. */
	public boolean active, animated, visible, muted, paused, loop;
	public double speed;
	/** The account the pet belongs to: the player's own, or the visited player's row. */
	public ListItem account;
	/** The beards, and the one worn (beardItems.item). */
	public BeardsStorage beardItems = new BeardsStorage();
	/** The hats, and the one worn (hats.selectedHat). */
	public HatManager hats = new HatManager();
	/** The potions by id with their amounts. */
	public Inventory inventory = new Inventory(this);
	/** The outfits (get, find) and the one worn (dressUpItems.item). */
	public DressUpItems dressUpItems = new DressUpItems();
	/** The stores of the customise menu's other families, each with the item worn (item). */
	public WornItems bodyColors = WearCatalog.store(WearCatalog.BODY), eyesItems = WearCatalog.store(WearCatalog.EYES),
			itemsItems = WearCatalog.store(WearCatalog.ITEMS), clothesItems = WearCatalog.store(WearCatalog.CLOTHES),
			hairItems = WearCatalog.store(WearCatalog.HAIR), shoesItems = WearCatalog.store(WearCatalog.SHOES),
			glassesItems = WearCatalog.store(WearCatalog.GLASSES), shirtItems = WearCatalog.store(WearCatalog.SHIRT),
			socksItems = WearCatalog.store(WearCatalog.SOCKS), miscItems = WearCatalog.store(WearCatalog.MISC),
			accessoryItems = WearCatalog.store(WearCatalog.ACCESSORY), pouItems = WearCatalog.store(WearCatalog.POU);
	/** How often the pet has eaten each food. */
	public FoodStats foodStats = new FoodStats();

	public GameState(boolean own) {
		this.own = own;
		clouds.resetToDefault();
		flowers.resetToDefault();
	}

	/**
	 * Reads a save written by serialize. Returns false, leaving the pet unchanged, for an empty or
	 * broken save or one of a newer version.
	 */
	public boolean load(String data, int version, int revision) {
		// Versions above 4 are refused; version and revision are passed on to each store.
		if (data == null || data.equals("") || version > 4) {
			return false;
		}
		try {
			JSONObject json = new JSONObject(data);
			// The four core stats use getInt, so a save missing any of them throws here, before
			// any field is assigned.
			int h = json.getInt("h"), e = json.getInt("e"), f = json.getInt("f"), c = json.getInt("c");
			health = h;
			energy = e;
			hunger = f;
			hygiene = c;
			fat = json.optInt("fa");
			lightOn = json.optBoolean("l", true);
			asleep = json.optBoolean("s");
			dirty = json.optBoolean("d");
			lastUpdate = json.optDouble("t", 0);
			// The level is clamped to 1..maxLevel: a saved lv of 250 with maxLevel 100 loads as
			// 100.
			level = Math.max(1, Math.min(maxLevel.get(), json.optInt("lv", 1)));
			// A missing pL falls back to the full points of the loaded level, which is why level
			// is set first.
			pointsLeft = json.optInt("pL", getLevelPoints());
			coinStore.fromJson(json.optString("co"), version, revision);
			lipsticks.fromJson(json.optString("lipsticks"), version, revision);
			mustaches.fromJson(json.optString("mustaches"), version, revision);
			clouds.fromJson(json.optString("clouds"), version, revision);
			flowers.fromJson(json.optString("flowers"), version, revision);
			// A missing g gives the baby size of 0.5.
			growth = (float) json.optDouble("g", 0.5);
			JSONObject records = json.optJSONObject("gm");
			if (records != null) {
				games.load(records);
			}
			// The "{}" default gives stats a parsable string when st is absent.
			stats.loadFromJson(json.optString("st", "{}"), version);
			challenges.load(json.optJSONArray("ch"));
			foodStats.load(json.optJSONObject("fo"));
			inventory.load(json.optJSONObject("inv"));
			// Each keyed store reads back the string that serialize wrote under its catalog key.
			for (Item store : keyedStores()) {
				store.load(json.optString(store.catalog.getKey()), version, revision);
			}
			return true;
		} catch (JSONException exception) {
			return false;
		}
	}

	/**
	 * The save string; "" if it cannot be written.
	 */
	public String serialize(boolean upload) {
		try {
			JSONObject json = new JSONObject();
			// These short keys must match the ones load reads.
			json.put("h", health).put("e", energy).put("f", hunger).put("c", hygiene).put("fa", fat);
			json.put("l", lightOn).put("s", asleep).put("d", dirty).put("t", lastUpdate);
			json.put("lv", level).put("pL", pointsLeft).put("co", coinStore.toJson()).put("g", growth);
			json.put("lipsticks", lipsticks.toJson()).put("mustaches", mustaches.toJson());
			json.put("clouds", clouds.toJson()).put("flowers", flowers.toJson());
			json.put("st", stats.toJson()).put("gm", games.toJson()).put("inv", inventory.toJson());
			json.put("ch", challenges.toJson()).put("fo", foodStats.toJson());
			for (Item store : keyedStores()) {
				JSONObject items = store.toJson();
				// A store that returns null is left out of the save.
				if (items != null) {
					// Saved as a string inside the save, not as a nested object, to match load's
					// optString.
					json.put(store.catalog.getKey(), items.toString());
				}
			}
			return json.toString();
		} catch (JSONException exception) {
			return "";
		}
	}

	/** The stores saved under their catalog's key: the beards, the hats and the worn stores. */
	private ArrayList<Item> keyedStores() {
		// Beards and hats come first, then wornStores' order; each store uses its own key, so the
		// order only sets the sequence of writes and reads.
		ArrayList<Item> stores = new ArrayList<Item>(Arrays.asList(beardItems, hats));
		stores.addAll(Arrays.asList(wornStores()));
		return stores;
	}

	/** The stores of the customise families with one worn item each, outfits first. */
	public WornItems[] wornStores() {
		return new WornItems[] { dressUpItems, bodyColors, eyesItems, itemsItems, clothesItems, hairItems, shoesItems,
				glassesItems, shirtItems, socksItems, miscItems, accessoryItems, pouItems };
	}

	/**
	 * Brings the stats to now.
	 */
	public void refresh() {
		// Converts milliseconds to seconds, the unit of update and lastUpdate.
		update(System.currentTimeMillis() / 1000d);
	}

	/**
	 * Brings the stats to the given time in epoch seconds, one step each 10 minutes: hunger and
	 * hygiene fall, energy falls while awake and rises while asleep, and health falls while the pet
	 * is starving or filthy.
	 */
	public void update(double now) {
		// On the first call, or when the clock has moved back, only the mark is reset and no decay
		// is applied.
		if (lastUpdate <= 0 || now < lastUpdate) {
			lastUpdate = now;
			return;
		}
		// Only whole steps count: 25 minutes is 1500 s, or 2 steps, so lastUpdate moves 1200 s and
		// keeps the other 5 minutes for the next call.
		long steps = (long) ((now - lastUpdate) / STEP);
		// At most 1000 steps (about 6.9 days) are applied, while lastUpdate still moves past all
		// of them.
		for (long i = 0; i < steps && i < 1000; i++) {
			hunger = Math.max(0, hunger - 1);
			hygiene = Math.max(0, hygiene - 1);
			// Asleep, energy gains 3 per step up to 100; awake, it loses 1 per step down to 0.
			energy = asleep ? Math.min(100, energy + 3) : Math.max(0, energy - 1);
			// Health falls only while hunger or hygiene is under 20, checked after this step's
			// decay.
			if (hunger < 20 || hygiene < 20) {
				health = Math.max(0, health - 1);
			}
		}
		// dirty is only ever set here, never cleared by update.
		if (hygiene < 40) {
			dirty = true;
		}
		lastUpdate += steps * STEP;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * The score the current level takes to pass: 100 per level.
	 */
	public int getLevelPoints() {
		// Level 1 needs 100 points and level 5 needs 500.
		return 100 * level;
	}

	/**
	 * 1 for a baby, 2 for a child, 3 for an adult.
	 */
	public int getSizeStage() {
		// Starting from 0.5 with 0.05 per level, stage 2 comes at level 5 (0.70) and stage 3 at
		// level 8 (0.85).
		return growth < 0.67f ? 1 : growth < 0.84f ? 2 : 3;
	}

	/**
	 * The section that shows the pet's home.
	 */
	public int homeSection() {
		return 1;
	}

	/**
	 * The section outside the home, and the state it opens in.
	 */
	public int outsideSection() {
		return 2;
	}

	public int outsideState() {
		return 0;
	}

	/**
	 * Adds to the score. Each level it passes (up to maxLevel) makes the pet grow a step and gives
	 * 10 coins per new level; then the view shows the new level and those coins, returning to
	 * the screen that was open.
	 */
	public void addScore(int points, AppView view) {
		int newCoins = 0, start = level;
		// The loop stops at maxLevel, and any points still left are dropped there.
		while (points > 0 && level < maxLevel.get()) {
			// From level 1 with pointsLeft 100, adding 250 reaches level 2 with 150 points left.
			// pointsLeft becomes 200, which is not reached, so it ends at 50, with 20 coins and
			// 0.05 more growth.
			if (points < pointsLeft) {
				pointsLeft -= points;
				break;
			}
			points -= pointsLeft;
			level++;
			pointsLeft = getLevelPoints();
			growth = Math.min(1, growth + 0.05f);
			// Coins are 10 times each level reached: reaching levels 2 and 3 gives 20 + 30.
			newCoins += 10 * level;
		}
		// Coins and the dialog come only when a level was gained, and once per call however many
		// levels passed.
		if (level > start) {
			addCoins(newCoins, view);
			// With a null view the coins still go in, but no dialog is shown.
			if (view != null) {
				view.showDialog(new LevelUpDialog(view.app, this, view, view.dialog, level, newCoins));
			}
		}
	}

	public void setGrowth(float growth, Product product) {
		this.growth = growth;
	}

	/**
	 * An item of that level was bought: the pet scores its level.
	 */
	public void onItemBought(int level, AppView view) {
		// The item's level counts as points, so a level-5 item adds 5.
		addScore(level, view);
	}

	/** Each stat stays within 0 and 100. */
	public void addHealth(int amount, Product product, AppView view) {
		health = Math.max(0, Math.min(100, health + amount));
	}

	public void addEnergy(int amount, Product product, AppView view) {
		energy = Math.max(0, Math.min(100, energy + amount));
	}

	public void addHunger(int amount, Product product, AppView view) {
		hunger = Math.max(0, Math.min(100, hunger + amount));
	}

	public void addHygiene(int amount, Product product, AppView view) {
		hygiene = Math.max(0, Math.min(100, hygiene + amount));
	}

	/**
	 * Coins the pet earns; the view shows the new balance.
	 */
	public void addCoins(int amount, AppView view) {
		// Earned coins go to coinStore.bonusCoins.
		coinStore.bonusCoins.add(amount);
		if (view != null) {
			view.updateCoins();
		}
	}
}
