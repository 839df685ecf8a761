/*
 * A dialog with a title, a host button, a join button and a close icon, placed around the dialog's
 * centre in layout and drawn in that order. Host opens a hosting Room straight away. Join first
 * asks for an address, prefilled with the saved one, and JoinAddressCallback then opens the
 * joining Room. The game field is package-visible so that callback can reach it.
 */
package me.pou8.app.game.online.pvp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.TextButton;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.game.multiplayer.BaseGame;
import me.pou8.app.game.room.Room;
import me.pou8.app.growth.GameState;

/**
 * Playing the game together with players nearby: host a room on this device, or join the room of
 * a host at an address (the setting "pvpAddress", kept as last typed). The close icon goes back.
 */
public class PvpDialog extends Dialog2 {

	final BaseGame game;
	private final TextLabel title;
	private final TextButton hostButton, joinButton;
	private final Sprite closeButton;

	public PvpDialog(App app, GameState state, AppView view, Dialog2 parent, BaseGame game) {
		super(app, state, view, parent, true);
		this.game = game;
		title = new TextLabel(app.getString(R.string.play_together), 40, Color.WHITE, 8, Color.BLACK, app.typeface);
		title.setAlign(Paint.Align.CENTER);
		hostButton = new TextButton(app.getString(R.string.host_room), 30, Color.GREEN, app.typeface, 300 * scale);
		joinButton = new TextButton(app.getString(R.string.join_room), 30, Color.YELLOW, app.typeface, 300 * scale);
		closeButton = new Sprite(Assets.load("dialog/close.png"));
	}

	@Override
	public void layout() {
		super.layout();
		title.setPosition(centerX, top + 80 * scale);
		// The two buttons sit 20 scaled units above and below the centre line, each centred
		// across.
		hostButton.setPosition(centerX - hostButton.width / 2, centerY - hostButton.height - 20 * scale);
		joinButton.setPosition(centerX - joinButton.width / 2, centerY + 20 * scale);
		// The close icon sits in the top-right corner, half a padding in from both edges.
		closeButton.setPosition(right - padding / 2 - closeButton.width, top + padding / 2);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		title.draw(canvas);
		hostButton.draw(canvas);
		joinButton.draw(canvas);
		closeButton.draw(canvas);
	}

	@Override
	public boolean onTouch(float x, float y) {
		// The buttons are checked in order, and the touch is reported handled even when it hits
		// none of them.
		if (hostButton.contains(x, y)) {
			app.soundPlayer.play(Sfx.CLICK);
			view.showDialog(new Room(app, state, view, this, game, true));
		} else if (joinButton.contains(x, y)) {
			app.soundPlayer.play(Sfx.CLICK);
			// The saved address prefills the input; when none is saved, a fixed default is
			// offered.
			app.showInputDialog(app.getString(R.string.host_address), null, false,
					PreferenceManager.getDefaultSharedPreferences(app).getString("pvpAddress", "127.0.0.1"), true,
					new JoinAddressCallback(this));
		} else if (closeButton.contains(x, y, false)) {
			app.soundPlayer.play(Sfx.CLICK);
			onBack();
		}
		return true;
	}
}
