/*
 * Sets up either a host, which accepts connections on a server thread, or a player, which connects
 * on a thread of its own. Every connection reads on its own thread and hands frames to receive,
 * which posts them to the UI thread; dispatch then runs hello or the listener registered for the
 * code. All writes share one writer thread. startServer or connect must run before any hello
 * arrives, since hello uses the game and listener they store.
 */
package me.pou8.app.network.peer;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

import me.pou8.app.game.multiplayer.BaseGame;
import me.pou8.app.network.message.ObjectListener;
import me.pou8.app.util.callback.ActionCallback;

/**
 * The transport of games played together, over TCP: the host listens on its port and players
 * connect to the host's address. Each side first says hello (code 0): a player gives its name, the
 * host answers with its own id and name and the id it gives the player. After that every message
 * (a code and a JSON text) goes, on the UI thread, to the ObjectListener registered for its code.
 */
public class Network {

	/** The host's player id; the players who join get the next ones. */
	public static final int HOST_ID = 1;
	/**
	 * Code 0 is kept for the hello exchange and never goes to a registered listener.
	 */
	private static final int HELLO = 0;
	/** The local player's name, told to the other side on connecting. */
	public String name = "";
	/** The local player's id: the host's, or the one the host gave on joining. */
	public int localId;
	private final int port;
	/**
	 * Posts to the main looper, so every listener call happens on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * One writer thread for all connections keeps their writes in the order they were asked for
	 * and off the UI thread.
	 */
	private final ExecutorService writer = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "network writer");
			thread.setDaemon(true);
			return thread;
		}
	});
	/**
	 * One listener per code; registering a code again replaces the earlier listener.
	 */
	private final HashMap<Integer, ObjectListener> listeners = new HashMap<Integer, ObjectListener>();
	/**
	 * Guarded by its own lock, since reader threads remove connections while other threads add
	 * them.
	 */
	private final ArrayList<Connection> connections = new ArrayList<Connection>();
	private ServerSocket server;
	private BaseGame game;
	private NetworkListener listener;
	/**
	 * The next id the host hands out; starts at HOST_ID + 1 and rises by one per hello.
	 */
	private int nextId;

	/**
	 * port: where the host listens, and where a player connects when the address names none.
	 */
	public Network(int port) {
		this.port = port;
	}

	/**
	 * Makes the network usable, then runs the action; sockets need nothing more.
	 */
	public void enable(ActionCallback action) {
		action.onDone();
	}

	public void register(int code, ObjectListener listener) {
		listeners.put(code, listener);
	}

	/**
	 * Listens for players; each one that says hello becomes a player of the game, with the
	 * connection that reaches it, and goes to the listener.
	 */
	public void startServer(BaseGame game, NetworkListener listener) {
		this.game = game;
		this.listener = listener;
		// Ids are set before listening, so the first player to say hello gets 2.
		localId = HOST_ID;
		nextId = HOST_ID + 1;
		try {
			final ServerSocket socket = new ServerSocket(port);
			server = socket;
			Thread thread = new Thread("network server") {
				@Override
				public void run() {
					try {
						while (true) {
							// Each accepted socket gets its own reader thread; the loop ends when
							// accept throws, as it does once disconnect closes the server.
							open(socket.accept(), true);
						}
					} catch (IOException e) { }
				}
			};
			thread.setDaemon(true);
			thread.start();
		} catch (IOException e) {
			// A port that cannot be opened leaves no server, so getPort gives -1.
			server = null;
		}
	}

	/** The port the server listens on, or -1. */
	public int getPort() {
		return server == null ? -1 : server.getLocalPort();
	}

	/**
	 * Connects to the host at the address ("name" or "name:port"); once the host has answered the
	 * hello, the host's player, with the connection, goes to the listener, or null when it failed.
	 */
	public void connect(final String address, BaseGame game, final NetworkListener listener) {
		this.game = game;
		this.listener = listener;
		new Thread("network connect") {
			@Override
			public void run() {
				try {
					// The last colon splits host from port: "host:7000" connects to host on 7000;
					// with no colon the constructor's port is used.
					int colon = address.lastIndexOf(':');
					Socket socket = new Socket();
					// Waits at most 5000 ms for the connection.
					socket.connect(colon < 0 ? new InetSocketAddress(address, port)
							: new InetSocketAddress(address.substring(0, colon),
									Integer.parseInt(address.substring(colon + 1))), 5000);
					// The player speaks first; the listener hears of the host only when the host's
					// answer arrives and hello handles it.
					open(socket, false).send(HELLO, new JSONObject().put("n", name).toString());
				} catch (Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onEvent(null);
						}
					});
				}
			}
		}.start();
	}

	private Connection open(Socket socket, boolean accepted) throws IOException {
		Connection connection = new Connection(this, socket, accepted);
		synchronized (connections) {
			connections.add(connection);
		}
		// Added to the list before its thread starts, so a loss it reports finds it there.
		connection.start();
		return connection;
	}

	/** Stops listening; the players already there stay connected. */
	public void disconnect() {
		if (server != null) {
			try {
				server.close();
			} catch (IOException e) { }
			server = null;
		}
	}

	/** Stops listening and closes every connection. */
	public void reset() {
		disconnect();
		// A copy is walked because each close removes its connection from the list.
		for (Connection connection : new ArrayList<Connection>(connections)) {
			connection.close();
		}
	}

	/** Whether the server listens or a connection is open. */
	public boolean isOpen() {
		synchronized (connections) {
			return server != null || !connections.isEmpty();
		}
	}

	void write(Runnable runnable) {
		writer.execute(runnable);
	}

	void remove(Connection connection) {
		synchronized (connections) {
			connections.remove(connection);
		}
	}

	void receive(final Connection connection, final int code, final String text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				dispatch(connection, code, text);
			}
		});
	}

	void lost(final Connection connection) {
		remove(connection);
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Checked on the UI thread: a close between the read failure and this post, or a
				// peer that never said hello, reports nothing.
				if (!connection.closed && connection.listener != null && connection.peer != null) {
					connection.listener.onEvent(connection.peer);
				}
			}
		});
	}

	private void dispatch(Connection connection, int code, String text) {
		// Frames already queued when the connection was closed are dropped.
		if (connection.closed) {
			return;
		}
		try {
			JSONObject data = new JSONObject(text);
			// Other codes are delivered only once hello has named the peer and only when a
			// listener is registered; text that is not a JSON object is dropped.
			if (code == HELLO) {
				hello(connection, data);
			} else if (connection.peer != null && listeners.get(code) != null) {
				listeners.get(code).onMessage(connection.peer, data);
			}
		} catch (JSONException e) { }
	}

	/**
	 * The host names the player and answers with its own id and name; the player learns them and
	 * its own id.
	 */
	private void hello(Connection connection, JSONObject data) throws JSONException {
		GameEvent peer;
		// The accepting side is the host: it numbers the new player and answers with its own id
		// under "i", its name under "n" and the player's id under "y". The connecting side takes
		// "y" as its own id and makes the host's player from "i" and "n".
		if (connection.accepted) {
			peer = game.createPlayer(nextId++, data.optString("n"), null, false);
			connection.send(HELLO, new JSONObject().put("i", HOST_ID).put("n", name).put("y", peer.id).toString());
		} else {
			localId = data.optInt("y");
			peer = game.createPlayer(data.optInt("i"), data.optString("n"), null, false);
		}
		peer.connection = connection;
		connection.peer = peer;
		// Told on both sides once the peer is known; from then on its messages reach the
		// listeners.
		listener.onEvent(peer);
	}
}
