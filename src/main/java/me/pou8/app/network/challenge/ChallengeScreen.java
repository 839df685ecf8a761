/*
 * Shows seven rows that each start a player search, the players found as rows under them, and a
 * MORE row while the server reports a following page. ask turns a row into a session request, and
 * every answer comes back through show, which replaces the list on a first page or appends on a
 * later one and rebuilds the rows. A player row calls pick, which hands the player to the listener
 * when one was given and otherwise opens that player's page.
 */
package me.pou8.app.network.challenge;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.menu.Button2;
import me.pou8.app.engine.screen.MenuItem;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.growth.GameState;
import me.pou8.app.network.ListCallback;
import me.pou8.app.network.ListItem;
import me.pou8.app.network.PlayerSelectListener;

/**
 * The players the account reaches, opened from the info screen (Friends) and by the games that
 * need an opponent. Its rows find a player by email or nickname, ask for a random player, the
 * top likes, and the account's favorites, likers and visitors; the players found are listed
 * below them, a page at a time. A picked player goes to the listener when there is one, else
 * that player's page opens.
 */
public class ChallengeScreen extends Scene {

	/**
	 * Row numbers, also used as indexes into LABELS; MORE stays last, so the loop in createItems
	 * stops just before it.
	 */
	private static final int EMAIL = 0, NICKNAME = 1, RANDOM = 2, TOP_LIKES = 3, FAVORITES = 4, LIKERS = 5,
			VISITORS = 6, MORE = 7;
	private static final int[] LABELS = { R.string.find_by_email, R.string.find_by_nickname, R.string.random_player,
			R.string.top_likes, R.string.favorites, R.string.likers, R.string.visitors, R.string.more };

	/**
	 * The account whose favorites, likers and visitors are loaded.
	 */
	public final ListItem account;
	private final PlayerSelectListener listener;
	/** The players listed, the list they come from, and where its next page starts (0: none). */
	private final ArrayList players = new ArrayList();
	/**
	 * list is a row number from EMAIL to VISITORS; next is the page value the server sent for the
	 * following page.
	 */
	private int list, next;

	public ChallengeScreen(App app, GameState state, AppView view, Scene parent, ListItem account, boolean friends,
			PlayerSelectListener listener) {
		super(app, state, view, parent, true, App.getStringById(R.string.friends));
		this.account = account;
		this.listener = listener;
	}

	@Override
	protected ArrayList createItems() {
		ArrayList items = new ArrayList();
		// Rows EMAIL through VISITORS always come first; MORE is added after the players only
		// while a following page exists.
		for (int row = EMAIL; row < MORE; row++) {
			items.add(new ListButton(this, row));
		}
		for (Object player : players) {
			items.add(new PlayerRow(this, (ListItem) player));
		}
		if (next > 0) {
			items.add(new ListButton(this, MORE));
		}
		return items;
	}

	/**
	 * Asks the server for the players of that row: MORE asks for the next page of the list shown,
	 * and the searches ask for the text first (an empty one asks nothing).
	 */
	void ask(final int row) {
		app.soundPlayer.play(Sfx.CLICK);
		// MORE continues the shown list: after FAVORITES answered with a following value of 20,
		// MORE asks FAVORITES again at page 20 and show appends the result. Any other row starts
		// its own list at page 0.
		final int kind = row == MORE ? list : row, page = row == MORE ? next : 0;
		ListCallback shown = (users, following) -> show(kind, page, users, following);
		// A single found player becomes a one-item first page with no following page, so it
		// replaces the list and hides MORE.
		PlayerSelectListener found = player -> {
			ArrayList users = new ArrayList();
			users.add(player);
			show(kind, 0, users, 0);
		};
		switch (kind) {
			case EMAIL:
			case NICKNAME:
				app.showInputDialog(App.getStringById(LABELS[kind]), null, false, "", true, text -> {
					// An empty text sends no request and leaves the list as it is.
					if (text.equals("")) {
						return true;
					}
					if (kind == EMAIL) {
						app.session.findUserByEmail(text, found);
					} else {
						app.session.findUserByNickname(text, found);
					}
					return true;
				});
				break;
			case RANDOM:
				app.session.fetchRandomFriend(found);
				break;
			case TOP_LIKES:
				// Top likes are asked without a page value.
				app.session.loadTopLikes(shown);
				break;
			case FAVORITES:
				app.session.loadFavorites(account, page, shown);
				break;
			case LIKERS:
				app.session.loadLikers(account, page, shown);
				break;
			// VISITORS, and any other row number that reaches here, loads visitors.
			default:
				app.session.loadVisitors(account, page, shown);
		}
	}

	/**
	 * Lists the players of a page; a first page replaces those listed.
	 */
	private void show(int kind, int page, ArrayList users, int following) {
		// players, list and next change and the rows are rebuilt while the view's lock is held, so
		// the rebuild sees one matching set.
		synchronized (view) {
			if (page == 0) {
				players.clear();
			}
			players.addAll(users);
			list = kind;
			next = following;
			rebuild();
		}
	}

	void pick(ListItem player) {
		app.soundPlayer.play(Sfx.CLICK);
		// A caller waiting for an opponent gets the player; otherwise the player's page opens over
		// this screen.
		if (listener != null) {
			listener.onSelect(player);
		} else {
			view.showDialog(new PlayerScreen(app, state, view, this, player));
		}
	}

	/** A row that asks for a list. */
	static class ListButton extends Button2 {
		final int row;

		ListButton(ChallengeScreen screen, int row) {
			// MORE spans the full 440 width; every other row is 210 wide.
			super(screen, row == MORE ? 440 : 210, 70, App.getStringById(LABELS[row]), null, true);
			this.row = row;
		}

		@Override
		public void onClick(float x, float y) {
			((ChallengeScreen) dialog).ask(row);
		}
	}

	/** A listed player: their picture, name, level and likes. */
	public static class PlayerRow extends MenuItem {
		public final ListItem player;
		private final TextLabel detail;
		private boolean pictured;

		PlayerRow(ChallengeScreen screen, ListItem player) {
			super(screen, null, player.name);
			this.player = player;
			// The name is moved to 45% of the row's height and the detail line goes at 80%, both
			// from the caption's x.
			caption.setPosition(caption.x, height * 0.45f);
			// The detail fills the row from the caption's x to 10 scaled units short of the right
			// edge.
			detail = new TextLabel(describe(player), 24, Color.BLACK, 0, 0, app.typeface, width - caption.x - 10 * scale);
			detail.setPosition(caption.x, height * 0.8f);
		}

		@Override
		public void draw(Canvas canvas) {
			// The avatar may not be ready yet, so it is asked for on every draw until it arrives
			// and then set once; its size is the row height less 20 scaled units.
			if (!pictured && player.getAvatar(height - 20 * scale) != null) {
				pictured = true;
				setImage(player.getAvatar(height - 20 * scale));
			}
			super.draw(canvas);
			// Set every frame, so a changed level, like count or liked flag shows at once.
			detail.setText(describe(player));
			detail.draw(canvas);
		}

		@Override
		public void onClick(float x, float y) {
			((ChallengeScreen) dialog).pick(player);
		}
	}

	/**
	 * The level and likes of a player, and whether the player likes them.
	 */
	static String describe(ListItem player) {
		// Level 12 with 340 likes, liked, reads as the level label, 12, the likes label with 340,
		// then the liked label, the parts three spaces apart.
		return App.getStringById(R.string.level) + " " + player.level + "   " + App.getStringById(R.string.likes) + ": "
				+ player.likeCount + (player.liked ? "   " + App.getStringById(R.string.liked) : "");
	}
}
