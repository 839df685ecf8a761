/*
 * One message as read from the server: its id, which orders loads and keeps them from adding a
 * message twice, the index of its fixed text, and the two players.
 */
package me.pou8.app.network.chat;

import me.pou8.app.network.ListItem;

/**
 * One message between two players; typeId names the fixed text it shows.
 */
public class Message {
	public final int id;
	public final int typeId;
	public final ListItem sender;
	public final ListItem other;

	public Message(int id, int typeId, ListItem sender, ListItem other) {
		this.id = id;
		this.typeId = typeId;
		this.sender = sender;
		this.other = other;
	}
}
