package me.pou8.app.stub;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.pou8.app.engine.Assets;
import me.pou8.app.game.waterhop.Lilypad;
import me.pou8.app.game.waterhop.WaterHopGame;
import me.pou8.app.model.game.Game;
import me.pou8.app.network.message.ObjectListener;
import me.pou8.app.network.peer.GameEvent;
import me.pou8.app.network.peer.Network;
import me.pou8.app.network.peer.NetworkListener;

/**
 * A stand-in for another player's device in games played together. Over the game's own transport
 * (network.peer.Network, on 127.0.0.1) it joins a room, or hosts one that the program joins, with
 * the room's messages, and plays Water Hop from what it receives: on each wave it hops (when hops
 * is set) and tells its state once the wave has arrived. Hosting, it runs the round as the leading
 * device does: it sends a wave, and the next once each dry player has told its state for it, passes
 * each hop on to the others, and tells the result when one pet or none is left dry. It keeps what
 * it was told.
 */
public class StandInPeer {

	public final Network network = new Network(0);
	public final WaterHopGame game;
	/** Joining: the host. Hosting: the players let in. */
	public GameEvent host;
	public final ArrayList<GameEvent> players = new ArrayList<GameEvent>();
	/** The last join answer (312), round start (332) and result (355) received (hosting: told). */
	public JSONObject answer, start, result;
	/** The players whose hops it saw, in order. */
	public final ArrayList<Integer> hopsSeen = new ArrayList<Integer>();
	public boolean removed, hops = true;
	/** Hosting: the password, the game's version and capacity, and whether the round started. */
	public String password = "";
	public int version = 214, capacity = 4;
	public boolean started;
	private boolean fell;
	private int score;
	private final Timer timer = new Timer(true);
	/** Hosting: the dry players whose state for the wave is still to come. */
	private final ArrayList<GameEvent> waiting = new ArrayList<GameEvent>();

	public StandInPeer(String name) {
		game = new WaterHopGame(null, null, new Game(19));
		network.name = name;
		network.register(312, new ObjectListener() {
			@Override
			public void onMessage(GameEvent sender, JSONObject data) {
				answer = data;
			}
		});
		network.register(324, new ObjectListener() {
			@Override
			public void onMessage(GameEvent sender, JSONObject data) {
				removed = true;
			}
		});
		network.register(332, new ObjectListener() {
			@Override
			public void onMessage(GameEvent sender, JSONObject data) {
				start = data;
				fell = false;
				score = 0;
			}
		});
		network.register(351, new ObjectListener() {
			@Override
			public void onMessage(GameEvent sender, JSONObject data) {
				wave(data.optDouble("t"));
			}
		});
		ObjectListener hop = new ObjectListener() {
			@Override
			public void onMessage(GameEvent sender, JSONObject data) {
				hopsSeen.add(data.optInt("pI"));
				if (host == null) {
					sendAll(353, data.toString(), sender);
				}
			}
		};
		network.register(352, hop);
		network.register(353, hop);
		network.register(354, new ObjectListener() {
			@Override
			public void onMessage(GameEvent sender, JSONObject data) {
				if (host == null) {
					((Lilypad) sender).frozen = data.optBoolean("f");
					waiting.remove(sender);
					judge();
				}
			}
		});
		network.register(355, new ObjectListener() {
			@Override
			public void onMessage(GameEvent sender, JSONObject data) {
				result = data;
			}
		});
		network.register(311, new ObjectListener() {
			@Override
			public void onMessage(GameEvent sender, JSONObject data) {
				answerJoin(sender, data);
			}
		});
		network.register(321, new ObjectListener() {
			@Override
			public void onMessage(GameEvent sender, JSONObject data) {
				players.remove(sender);
				sender.connection.close();
			}
		});
	}

	/**
	 * Joins the room at the port of 127.0.0.1, with the password when it is not null.
	 */
	public void join(int port, final String password) {
		network.connect("127.0.0.1:" + port, game, new NetworkListener() {
			@Override
			public void onEvent(GameEvent peer) {
				host = peer;
				try {
					JSONObject request = new JSONObject().put("gI", 19).put("gV", version).put("pD", new JSONObject());
					if (password != null) {
						request.put("p", Assets.hash(password));
					}
					peer.connection.send(311, request.toString());
				} catch (JSONException e) { }
			}
		});
	}

	/** Leaves the room it joined. */
	public void leave() {
		host.connection.send(321, "{}");
		host.connection.close();
	}

	/** Hops now, telling the host, or hosting, the players. */
	public void hop() {
		if (host != null) {
			host.connection.send(352, "{\"pI\":" + network.localId + "}");
		} else {
			sendAll(353, "{\"pI\":" + network.localId + "}", null);
		}
	}

	/**
	 * A wave arrives in t seconds: it hops just before when it hops at all, and tells its state when
	 * the wave is there (hosting, it keeps its state for judging the round).
	 */
	private void wave(double t) {
		if (fell) {
			return;
		}
		if (hops) {
			hop();
			score++;
		} else {
			fell = true;
		}
		if (host == null) {
			return;
		}
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				host.connection.send(354, "{\"f\":" + fell + ",\"s\":" + score + "}");
			}
		}, (long) (t * 1000));
	}

	/** Hosts a room on a free port of this machine; returns the port. */
	public int host() {
		network.startServer(game, new NetworkListener() {
			@Override
			public void onEvent(GameEvent player) {
			}
		});
		return network.getPort();
	}

	/**
	 * Answers a join request as a host does: the first check that fails is the answer, else the
	 * player is let in.
	 */
	private void answerJoin(GameEvent sender, JSONObject request) {
		try {
			JSONObject reply = new JSONObject();
			if (request.optInt("gI") != 19) {
				reply.put("wG", true);
			} else if (request.optInt("gV") != version) {
				reply.put("dGV", true);
			} else if (started) {
				reply.put("gS", true);
			} else if (!password.equals("") && !request.optString("p").equals(Assets.hash(password))) {
				reply.put("wP", true);
			} else if (players.size() + 1 >= capacity) {
				reply.put("gF", true);
			} else {
				reply.put("ok", true).put("gT", "").put("mD", new JSONObject()).put("mNW", 0).put("oS", new JSONArray());
				players.add(sender);
			}
			sender.connection.send(312, reply.toString());
		} catch (JSONException e) { }
	}

	/** Hosting: starts the round with the players let in, and sends its first wave. */
	public void startRound() {
		started = true;
		fell = false;
		score = 0;
		result = null;
		sendAll(332, GameEvent.toJson(new ArrayList(players)).toString(), null);
		for (GameEvent player : players) {
			((Lilypad) player).reset();
		}
		sendWave();
	}

	/** Hosting: a wave comes from a side, in a second, to the players and to itself. */
	private void sendWave() {
		waiting.clear();
		for (GameEvent player : players) {
			if (!((Lilypad) player).frozen) {
				waiting.add(player);
			}
		}
		sendAll(351, "{\"d\":" + (new Random().nextBoolean() ? 1 : -1) + ",\"t\":1}", null);
		wave(1);
	}

	/**
	 * Hosting, once a player's state came: with one pet left dry or none, the round ends with that
	 * pet's win; else the next wave comes once every dry player has told its state.
	 */
	private void judge() {
		if (result != null) {
			return;
		}
		int left = fell ? 0 : 1, winner = network.localId;
		for (GameEvent player : players) {
			if (!((Lilypad) player).frozen) {
				left++;
				winner = player.id;
			}
		}
		try {
			if (left <= 1) {
				result = new JSONObject().put("w", left == 1 ? winner : -1);
				sendAll(355, result.toString(), null);
			} else if (waiting.isEmpty()) {
				sendWave();
			}
		} catch (JSONException e) { }
	}

	/** Hosting: leaves the round, telling the players. */
	public void leaveRound() {
		sendAll(342, "{}", null);
		network.reset();
	}

	/** Hosting: sends the message to every player but the one given. */
	private void sendAll(int code, String text, GameEvent except) {
		for (GameEvent player : players) {
			if (player != except) {
				player.connection.send(code, text);
			}
		}
	}

	/** Drops every connection at once, as a device that is switched off. */
	public void drop() {
		network.reset();
	}
}
