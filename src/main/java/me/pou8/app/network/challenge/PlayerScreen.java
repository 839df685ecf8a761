/*
 * Shows another player's level and likes, buttons to visit, to like or unlike and to send each
 * fixed message, then one row per message exchanged. Messages are loaded from since in the
 * constructor and after every send; each answer adds only messages newer than since, moves since
 * forward and rebuilds the rows. The like button asks the session for the opposite of player.liked
 * and rebuilds when it answers, so its label is chosen again.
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
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.growth.GameState;
import me.pou8.app.network.ListItem;
import me.pou8.app.network.chat.Message;

/**
 * Another player's page, picked on the challenge screen: their level and likes, with rows to
 * visit their pet, to like or unlike them and to send one of the fixed messages, over the
 * messages between the two.
 */
public class PlayerScreen extends Scene {

	public final ListItem player;
	/** The messages between the two, oldest first, and where newer ones start. */
	public final ArrayList<Message> messages = new ArrayList<Message>();
	/**
	 * The value sent as the start of the next load; 0 loads from the beginning.
	 */
	private int since;
	/**
	 * The fixed message texts: a message's typeId indexes this array, and each text gets its own
	 * send row.
	 */
	private final String[] texts;
	private final TextLabel detail;

	public PlayerScreen(App app, GameState state, AppView view, Scene parent, ListItem player) {
		super(app, state, view, parent, true, player.name);
		this.player = player;
		texts = app.getResources().getStringArray(R.array.messages);
		detail = new TextLabel("", 28, Color.WHITE, 5, Color.BLACK, app.typeface, 440 * scale);
		// Starts the first load at once; the message rows appear when it answers.
		menuOffset = 40 * scale;
		loadMessages();
	}

	@Override
	public void layout() {
		super.layout();
		detail.setPosition(left + padding, top + 115 * scale);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		detail.setText(ChallengeScreen.describe(player));
		detail.draw(canvas);
	}

	@Override
	protected ArrayList createItems() {
		ArrayList items = new ArrayList();
		items.add(new Button2(this, 210, 70, App.getStringById(R.string.visit), null, true) {
			@Override
			public void onClick(float x, float y) {
				app.soundPlayer.play(Sfx.CLICK);
				// The player's id is sent as text.
				app.session.fetchProfile("" + player.id);
			}
		});
		// The label is picked from player.liked when the rows are made, so it changes only when
		// rebuild runs after the session's answer.
		items.add(new Button2(this, 210, 70, App.getStringById(player.liked ? R.string.unlike : R.string.like), null,
				true) {
			@Override
			public void onClick(float x, float y) {
				app.soundPlayer.play(Sfx.CLICK);
				app.session.setLiked(player, !player.liked, () -> rebuild());
			}
		});
		for (int i = 0; i < texts.length; i++) {
			// Copied to a final so each row sends its own index.
			final int type = i;
			items.add(new Button2(this, 210, 60, texts[i], null, true) {
				@Override
				public void onClick(float x, float y) {
					app.soundPlayer.play(Sfx.CLICK);
					// After a send, loading from since picks up the new message.
					app.session.sendMessage(player, type, () -> loadMessages());
				}
			});
		}
		for (Message message : messages) {
			// A typeId outside texts shows the sender's name with no text.
			String text = message.typeId >= 0 && message.typeId < texts.length ? texts[message.typeId] : "";
			items.add(new Button2(this, 440, 50, message.sender.name + ": " + text, null, false));
		}
		return items;
	}

	/**
	 * Adds the messages that came since the last load.
	 */
	void loadMessages() {
		app.session.loadMessages(player, since, (list, next) -> {
			synchronized (view) {
				// Two loads may overlap, so only messages newer than those shown are added.
				for (Message message : list) {
					if (message.id > since) {
						messages.add(message);
					}
				}
				// Math.max keeps since from moving back when an older load answers last.
				since = Math.max(since, next);
				rebuild();
			}
		});
	}
}
