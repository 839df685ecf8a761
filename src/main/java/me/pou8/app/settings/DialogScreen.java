/*
 * Builds a settings list of six SettingRow buttons, indexes 0 to 5, that all read and write App's
 * flags through isOn and toggle. isOn turns the stored negative flags (mute, disable, hide) into a
 * positive on value; only index 5 is stored in the positive sense. toggle inverts that value,
 * writes it back in the stored sense and saves. Each row relabels itself from text after toggling,
 * so its label reflects the saved flag.
 */
package me.pou8.app.settings;

import android.content.Intent;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.NotificationsService;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.menu.Button2;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.growth.GameState;

/**
 * The settings: one row for each on/off setting that App saves; a tap turns it over and saves.
 */
public class DialogScreen extends Scene {

	public DialogScreen(App app, GameState state, AppView view, Dialog2 parent) {
		super(app, state, view, parent, true, App.getStringById(R.string.settings));
	}

	@Override
	protected ArrayList createItems() {
		ArrayList items = new ArrayList();
		// The count of 6 must match the six names in text. isOn and toggle treat every index from
		// 5 up as the bluetooth setting.
		for (int setting = 0; setting < 6; setting++) {
			items.add(new SettingRow(this, setting));
		}
		return items;
	}

	/**
	 * The value of a setting; on is the setting's plain meaning (sound on, notifications on, ...).
	 */
	boolean isOn(int setting) {
		switch (setting) {
			case 0:
				return !app.muteSound;
			case 1:
				return !app.muteMusic;
			case 2:
				return !app.disableNotifications;
			case 3:
				return !app.disableMicrophone;
			case 4:
				return !app.hideSoundFx;
			default:
				return app.bluetoothPreferred;
		}
	}

	void toggle(int setting) {
		// on is the new positive value. For example, with muteMusic true, isOn(1) is false, so on
		// is true and muteMusic becomes false.
		boolean on = !isOn(setting);
		switch (setting) {
			case 0:
				app.muteSound = !on;
				break;
			case 1:
				app.muteMusic = !on;
				break;
			case 2:
				app.disableNotifications = !on;
				// The service stopped itself while they were off
				if (on) {
					// Turning notifications back on starts NotificationsService again.
					app.startService(new Intent(app, NotificationsService.class));
				}
				break;
			case 3:
				app.disableMicrophone = !on;
				break;
			case 4:
				app.hideSoundFx = !on;
				break;
			default:
				// This is the only flag stored in the positive sense, so it is written without
				// negation.
				app.bluetoothPreferred = on;
		}
		// Every toggle is saved at once.
		app.save();
	}

	/**
	 * This is static and takes the screen because SettingRow calls it inside its super(...)
	 * arguments, before the row's own fields exist.
	 */
	static String text(DialogScreen screen, int setting) {
		int[] names = { R.string.sound, R.string.music, R.string.notifications, R.string.microphone,
				R.string.sound_effects, R.string.bluetooth };
		return App.getStringById(names[setting]) + ": "
				+ App.getStringById(screen.isOn(setting) ? R.string.on : R.string.off);
	}

	/**
	 * A row showing one setting and its value.
	 */
	static class SettingRow extends Button2 {

		private final int setting;

		SettingRow(DialogScreen screen, int setting) {
			super(screen, 440, 90, text(screen, setting), null, true);
			this.setting = setting;
		}

		@Override
		public void onClick(float x, float y) {
			// dialog is the Scene given to the row's constructor, which is always a DialogScreen
			// here.
			DialogScreen screen = (DialogScreen) dialog;
			screen.toggle(setting);
			app.soundPlayer.play(Sfx.CLICK);
			// The label is rebuilt after toggle so it reads the new value.
			titleLabel.setText(text(screen, setting));
		}
	}
}
