/*
 * Callback for one message load; next is passed back as the start of the following load.
 */
package me.pou8.app.network.chat;

import java.util.ArrayList;

/**
 * Receives loaded messages and the value that asks for the following ones.
 */
public interface Listener {
	public void onMessages(ArrayList<Message> messages, int next);
}
