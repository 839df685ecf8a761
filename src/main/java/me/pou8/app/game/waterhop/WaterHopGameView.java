/*
 * Runs a Water Hop round, alone or in a networked room, on a fixed 1/60 s clock held in time. The
 * leader (host or lone player) sends a wave every 2 s with a 1 s warning, and applyAction
 * schedules it. When the wave arrives, each device judges its own pad and sends its fall flag and
 * score. The leader's updatePlayerState decides the end and broadcasts it, and displayResult shows
 * it. Remote hops come in through the registered listeners; step turns pad fields into hopping
 * flags and, on the host, relays new hops.
 */
package me.pou8.app.game.waterhop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.game.GameView;
import me.pou8.app.game.ResultInfo;
import me.pou8.app.growth.GameState;
import me.pou8.app.model.game.Game;
import me.pou8.app.model.scene.layer.GameLayer;
import me.pou8.app.network.peer.GameEvent;

/**
 * Water Hop: each player's pet sits on a lily pad. Waves come from the side the indicator shows; a
 * tap makes the pet hop for 0.5 s, and a pet that is not in the air when a wave arrives falls into
 * the water. Each wave hopped over scores a point. Played alone, the round ends with the fall; in a
 * room, the last pet left dry wins. The host (or the lone player) sends the waves; each device
 * judges its own pet and tells its state. Messages: 351 a wave comes (ActionListener), 352 a
 * player hops, to the host (HopListener), 353 the host passes a hop on (ScoreHopListener),
 * 354 a player's state (PlayerStateListener), 355 the result (ResultListener).
 */
public class WaterHopGameView extends GameView {

	/** Seconds of one step, of a hop, between waves, and from a wave's warning to its arrival. */
	private static final double STEP = 1 / 60d, HOP = 0.5, WAVE_EVERY = 2, WAVE_WARNING = 1;

	/** This device's player. */
	public int playerId;
	/**
	 * time counts stepped seconds since the round began; hopEndTime is when this pet's hop ends.
	 */
	public double time, hopEndTime;
	/**
	 * hopStarted is set by a tap and cleared at the next step; hopping is recomputed each step
	 * from time and hopEndTime.
	 */
	public boolean hopStarted, hopping;
	/** The round's result, once known. */
	public ResultInfo result;
	private final GameLayer layer = new GameLayer();
	private final Indicator indicator;
	private final Sprite pad;
	private final TextLabel scoreLabel;
	private final Paint petPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	/** This device's pad. */
	private Lilypad me;
	/** When the coming wave arrives (0: none) and when the host sends the next one. */
	private double waveTime, nextWave;

	public WaterHopGameView(App app, GameState state, Game game) {
		super(app, state, game);
		indicator = new Indicator(layer, Assets.load("games/waterhop/wave.png"),
				Assets.load("games/waterhop/arrow_left.png"), Assets.load("games/waterhop/arrow_right.png"));
		pad = new Sprite(Assets.load("games/waterhop/lilypad.png"));
		scoreLabel = new TextLabel("", 40, Color.WHITE, 8, Color.BLACK, app.typeface);
		scoreLabel.setAlign(Paint.Align.CENTER);
		app.network.register(351, new ActionListener(this));
		app.network.register(352, new HopListener(this));
		app.network.register(353, new ScoreHopListener(this));
		app.network.register(354, new PlayerStateListener(this));
		app.network.register(355, new ResultListener(this));
	}

	/**
	 * A round: in a room, the room's players (set by startGame), else this pet alone.
	 */
	@Override
	protected void startRound() {
		// Offline, the player list is replaced by a single local pad with id 0.
		if (!isOnline()) {
			players.clear();
			players.add(new Lilypad(0, app.nickname, null, true));
		}
		for (GameEvent player : players) {
			Lilypad lilypad = (Lilypad) player;
			lilypad.reset();
			lilypad.visible = true;
			if (lilypad.local) {
				me = lilypad;
			}
		}
		// playerId goes into hop messages, so it is taken from the local pad.
		playerId = me.id;
		time = hopEndTime = waveTime = 0;
		hopStarted = hopping = false;
		// The first wave is sent after 2 s of play.
		nextWave = WAVE_EVERY;
		result = null;
		indicator.showLeft = indicator.showRight = false;
	}

	/** Whether this device sends the waves and decides the result. */
	private boolean isLeading() {
		return !isOnline() || room.isHost();
	}

	@Override
	protected void step() {
		time += STEP;
		// Derived from time on every step, so a hop lasts about 30 steps.
		hopping = time < hopEndTime;
		for (GameEvent player : players) {
			Lilypad lilypad = (Lilypad) player;
			lilypad.timer.pass(STEP);
			// Remote pads hop while time is below their own hopEndTime; the local pad uses this
			// view's flag.
			lilypad.hopping = lilypad.local ? hopping : time < lilypad.hopEndTime;
			// Only the host relays a remote hop, using 353 to everyone except the hopper.
			if (lilypad.hopStarted && !lilypad.local && isOnline() && room.isHost()) {
				send(353, "{\"pI\":" + lilypad.id + "}", lilypad);
			}
			// Cleared every step, so each hop is relayed once.
			lilypad.hopStarted = false;
		}
		hopStarted = false;
		// Only the leader makes waves; other devices receive them as 351 messages.
		if (isLeading() && time >= nextWave) {
			nextWave = time + WAVE_EVERY;
			try {
				// d is 1 or -1 at random, and t is the 1 s warning.
				JSONObject action = new JSONObject().put("d", random.nextBoolean() ? 1 : -1).put("t", WAVE_WARNING);
				send(351, action.toString(), null);
				// The leader applies its own wave directly, because send skips local pads.
				applyAction(action);
			} catch (JSONException e) { }
		}
		// A waveTime of 0 means no wave is pending, so this runs once per wave.
		if (waveTime > 0 && time >= waveTime) {
			waveTime = 0;
			indicator.showLeft = indicator.showRight = false;
			// A fallen pet scores no more and sends nothing.
			if (!me.frozen) {
				// If a wave arrives at 3.0, a tap at 2.6 hops until 3.1 and scores. A tap at 2.4
				// ends at 2.9, and the pet falls.
				if (hopping) {
					me.score.increment();
				} else {
					me.frozen = true;
				}
				try {
					JSONObject state = new JSONObject().put("f", me.frozen).put("s", me.score.get());
					send(354, state.toString(), null);
					// The leader's own state never comes back over the network, so it is judged
					// here.
					if (isLeading()) {
						updatePlayerState(me, state);
					}
				} catch (JSONException e) { }
			}
		}
	}

	/**
	 * The host sends to every player but the one given, a player to the host.
	 */
	private void send(int code, String text, GameEvent except) {
		if (isOnline()) {
			for (GameEvent player : players) {
				// Local pads, the excepted player and players with no connection are skipped.
				if (!player.local && player != except && player.connection != null) {
					player.connection.send(code, text);
				}
			}
		}
	}

	/** A wave comes from side d ("d": -1 left, 1 right) and arrives in "t" seconds. */
	void applyAction(JSONObject action) {
		// A missing t falls back to 1 s. A missing d reads as 0, which is not below 0, so the
		// right arrow shows.
		waveTime = time + action.optDouble("t", WAVE_WARNING);
		indicator.showLeft = action.optInt("d") < 0;
		indicator.showRight = !indicator.showLeft;
	}

	GameEvent getObjectById(int id) {
		return findPlayer(id);
	}

	/**
	 * A player's state: whether it fell ("f") and its score ("s"). The leader ends the round when
	 * the last pet falls, or in a room when one pet is left dry.
	 */
	void updatePlayerState(Lilypad lilypad, JSONObject state) {
		// Missing keys read as false and 0.
		lilypad.frozen = state.optBoolean("f");
		lilypad.score.set(state.optInt("s"));
		// A set result stops a second decision, since more states can arrive after the end.
		if (isLeading() && result == null) {
			Lilypad dry = null;
			int left = 0;
			for (GameEvent player : players) {
				if (!((Lilypad) player).frozen) {
					dry = (Lilypad) player;
					left++;
				}
			}
			// Alone, the round ends when the one pad falls; in a room, it ends when one pad or
			// none is dry. With three players and two frozen, left is 1 and w is the dry pad's id.
			if (left == 0 || left == 1 && players.size() > 1) {
				// dry is the last unfrozen pad found, which is the only one when left is 1.
				String text = "{\"w\":" + (left == 1 ? dry.id : -1) + "}";
				send(355, text, null);
				try {
					// The leader shows the result itself, because send skips local pads.
					displayResult(new JSONObject(text));
				} catch (JSONException e) { }
			}
		}
	}

	/**
	 * The round ends with the winner ("w", -1 for none): the room counts its win, and the result
	 * shows with this pet's score.
	 */
	void displayResult(JSONObject data) {
		int winner = data.optInt("w", -1);
		Lilypad won = (Lilypad) findPlayer(winner);
		String message;
		// A null winner means nobody won, and the fell message shows.
		if (won == null) {
			message = app.getString(R.string.waterhop_fell);
		} else {
			won.wins.increment();
			message = won == me ? app.getString(R.string.game_you_win)
					: app.getString(R.string.game_x_wins).replace("#", won.name);
		}
		// A win is counted only when this device's own pad won.
		if (won == me) {
			gameData.wonCounter.increment();
		}
		// Every ending adds this pad's score to the game's score counter.
		gameData.scoreCounter.add(me.score.get());
		result = new ResultInfo(won == me, message, me.score.get(), me.score.get(), null);
		endRound(result);
	}

	/**
	 * A tap hops, when the pet is dry, on its pad and ready; the others are told.
	 */
	@Override
	protected boolean onTouch(float x, float y) {
		// No hop while already hopping, fallen, outside an active round, or while me.timer is not
		// zero.
		if (active && !hopping && !me.frozen && me.timer.get() == 0) {
			hopEndTime = time + HOP;
			hopping = hopStarted = true;
			// The leader sends 353 straight to all others; a client sends 352, which the host
			// relays.
			send(isLeading() ? 353 : 352, "{\"pI\":" + playerId + "}", null);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas, float fraction) {
		canvas.drawColor(0xFF2E7FC8);
		// Pads are spread evenly: with 3 players and width 800, gap is 200, so pads sit at 200,
		// 400 and 600.
		float gap = width / (players.size() + 1f);
		for (int i = 0; i < players.size(); i++) {
			Lilypad lilypad = (Lilypad) players.get(i);
			if (!lilypad.visible) {
				continue;
			}
			float x = gap * (i + 1), y = height * 0.65f;
			pad.setCenter(x, y);
			pad.draw(canvas);
			petPaint.setColor(lilypad.frozen ? 0x80B5762F : 0xFFB5762F);
			float lift = lilypad.hopping ? 60 * App.widthScale : 0, radius = 30 * App.widthScale;
			// A fallen pet is drawn below the pad's centre and a dry one above it, raised 60
			// scaled px while hopping.
			canvas.drawCircle(x, lilypad.frozen ? y + radius : y - radius - lift, radius, petPaint);
			if (lilypad == me) {
				petPaint.setColor(Color.WHITE);
				// A white dot above the pet marks this device's own pet.
				canvas.drawCircle(x, y - 2 * radius - lift - 12 * App.widthScale, 6 * App.widthScale, petPaint);
			}
		}
		indicator.setShown(waveTime > 0);
		indicator.setPosition(halfWidth - indicator.width / 2, height * 0.3f);
		indicator.draw(canvas);
		// me is null before the first round, so the label then shows 0.
		scoreLabel.setText(String.valueOf(me == null ? 0 : me.score.get()));
		scoreLabel.setPosition(halfWidth, 60 * App.widthScale);
		scoreLabel.draw(canvas);
	}
}
