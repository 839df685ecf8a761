package me.pou8.app.network;

/**
 * A player as the server lists them: one row of a user list, a score table, a message or an
 * online game's opponent.
 */
public class ListItem {
	/** True for the signed-in player's own row. */
	public boolean local;
	public int id;
	public String name;
	/** The server's key of the player's picture. */
	public String thumb;

	public int level, likeCount, friendCount, score;
	public boolean locked, liked, likesMe;

	public ListItem(boolean local, int id, String name, String thumb) {
		this.local = local;
		this.id = id;
		this.name = name;
		this.thumb = thumb;
	}
}
