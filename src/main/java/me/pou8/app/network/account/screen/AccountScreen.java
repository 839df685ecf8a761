/*
 * Shows the account's nickname and email as two labels that layout places under the title, with
 * two button rows below them, pushed down by menuOffset. The nickname row prompts for a new name
 * and writes it to account only when the session runs its callback; draw reads account.nickname
 * every frame, so the new name shows without a rebuild. The log-out row logs out through app and
 * then leaves the screen.
 */
package me.pou8.app.network.account.screen;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.StringCallback;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.menu.Button2;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.growth.GameState;
import me.pou8.app.network.account.Account;

/**
 * The signed-in account: its nickname and email, with rows to change the nickname and to log
 * out.
 */
public class AccountScreen extends Scene {

	public final Account account;
	private final TextLabel nameLabel, emailLabel;

	public AccountScreen(App app, GameState state, AppView view, Dialog2 parent, Account account) {
		super(app, state, view, parent, true, App.getStringById(R.string.account));
		this.account = account;
		// Both labels are 440 scaled units wide, the same width as the button rows.
		nameLabel = new TextLabel(account.nickname, 32, Color.WHITE, 6, Color.BLACK, app.typeface, 440 * scale);
		emailLabel = new TextLabel(account.email, 24, Color.BLACK, 0, 0, app.typeface, 440 * scale);
		// Pushes the rows down by 80 scaled units so they start below the labels placed at 110 and
		// 140.
		menuOffset = 80 * scale;
	}

	@Override
	public void layout() {
		super.layout();
		nameLabel.setPosition(left + padding, top + 110 * scale);
		emailLabel.setPosition(left + padding, top + 140 * scale);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Set again every frame, because the nickname callback changes account.nickname without
		// touching the label.
		nameLabel.setText(account.nickname);
		nameLabel.draw(canvas);
		emailLabel.draw(canvas);
	}

	@Override
	protected ArrayList createItems() {
		ArrayList items = new ArrayList();
		items.add(new Button2(this, 440, 90, App.getStringById(R.string.change_nickname), null, true) {
			@Override
			public void onClick(float x, float y) {
				app.soundPlayer.play(Sfx.CLICK);
				// The prompt opens with the current nickname as its text.
				app.promptText(new StringCallback() {
					public void onText(String name) {
						// account.nickname changes only when the session runs this callback, so
						// until then the old name stays shown.
						app.session.setNickname(name, () -> account.nickname = name);
					}
				}, account.nickname);
			}
		});
		items.add(new Button2(this, 440, 90, App.getStringById(R.string.log_out), null, true) {
			@Override
			public void onClick(float x, float y) {
				app.soundPlayer.play(Sfx.CLICK);
				// Logs out first; goBack then leaves this screen.
				app.logout();
				view.goBack();
			}
		});
		return items;
	}
}
