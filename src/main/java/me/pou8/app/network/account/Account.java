/*
 * Extends the list row with account fields. It is always a local row named by the nickname, with
 * an empty thumbnail key, so getAvatar never downloads a picture and returns null.
 */
package me.pou8.app.network.account;

import me.pou8.app.network.ListItem;

/**
 * The signed-in player's account: a list row of its own, with the email, the nickname and the
 * token the server gave.
 */
public class Account extends ListItem {
	public String email;
	public String nickname;
	public String authToken;
	/** How many players this player likes. */
	public int likedCount;

	public Account(int id, String email, boolean hasPassword, String nickname, String authToken, int friendCount,
			int likeCount) {
		super(true, id, nickname, "");
		this.email = email;
		this.nickname = nickname;
		this.authToken = authToken;
		this.friendCount = friendCount;
		// likedCount is not set here and starts at 0.
		this.likeCount = likeCount;
	}
}
