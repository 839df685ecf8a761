/*
 * Wraps one socket: send and close queue their work on the network's shared writer thread, while
 * run, on this thread, reads frames until the stream fails. Each frame goes to Network.receive,
 * and a failure not caused by close goes to Network.lost. The peer is set by the network's hello
 * handling, and until then the network drops this connection's other messages.
 */
package me.pou8.app.network.peer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * One TCP connection between the host and a player. A message is its code and its JSON text, each
 * framed by a length; this thread reads them and hands them to the network, which dispatches them
 * on the UI thread. listener hears of the connection's loss, unless it was closed here.
 */
public class Connection extends Thread {

	/**
	 * Set from outside; told of the peer when the connection is lost, and only once hello has
	 * named the peer.
	 */
	public NetworkListener listener;
	/** The player at the other end, known once it has said hello. */
	GameEvent peer;
	/** Whether this end was accepted by the host's server. */
	final boolean accepted;
	/** Whether it was closed here; what arrives after that is dropped. */
	volatile boolean closed;
	private final Network network;
	private final Socket socket;
	private final DataOutputStream out;

	Connection(Network network, Socket socket, boolean accepted) throws IOException {
		super("connection");
		// A daemon thread, so a blocked read does not keep the process alive.
		setDaemon(true);
		this.network = network;
		this.socket = socket;
		this.accepted = accepted;
		out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	}

	/**
	 * Sends the message; it is written off the calling thread, after those sent before it.
	 */
	public void send(final int code, String text) {
		// Encoded on the caller's thread; the write runs on the network's single writer, so
		// messages from every connection go out in the order send was called.
		final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		network.write(new Runnable() {
			@Override
			public void run() {
				try {
					// Frame: code, byte length, then the UTF-8 bytes; run reads the same three
					// parts in the same order.
					out.writeInt(code);
					out.writeInt(bytes.length);
					out.write(bytes);
					out.flush();
				} catch (IOException e) { }
			}
		});
	}

	/**
	 * Closes the connection once what was sent before has gone.
	 */
	public void close() {
		// Set before the socket closes, so the read that then fails is not reported as a loss and
		// frames still queued for dispatch are dropped.
		closed = true;
		network.remove(this);
		// Queued behind earlier sends on the writer, so they are written before the socket closes.
		network.write(new Runnable() {
			@Override
			public void run() {
				try {
					socket.close();
				} catch (IOException e) { }
			}
		});
	}

	@Override
	public void run() {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			while (true) {
				int code = in.readInt();
				// The length just read sizes the buffer; readFully blocks until all of those bytes
				// have come.
				byte[] bytes = new byte[in.readInt()];
				in.readFully(bytes);
				network.receive(this, code, new String(bytes, StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			// End of stream or a socket error ends the loop; only a loss not caused by close is
			// reported.
			if (!closed) {
				network.lost(this);
			}
		}
	}
}
