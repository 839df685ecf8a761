/*
 * Handler that turns messages from other threads into App calls on the handler's own thread. Each
 * message's data bundle holds a command number under "a" and that command's arguments under named
 * keys. A number with no matching case runs nothing. An optional serializable ActionCallback under
 * "callback" runs after the command. Any exception is swallowed, which drops that message.
 */
package me.pou8.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import me.pou8.app.growth.GameState;
import me.pou8.app.model.game.Game;
import me.pou8.app.util.callback.ActionCallback;

class CommandHandler extends Handler {

	/**
	 * The App is held weakly, so a message that arrives after the App has been collected is
	 * ignored and doesn't keep the App alive.
	 */
	private final WeakReference appRef;

	CommandHandler(App app) {
		appRef = new WeakReference(app);
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			App app = (App) appRef.get();
			if (app != null) {
				Bundle bundle = msg.getData();
				int command = msg.getData().getInt("a");
				switch (command) {
					case 1:
						app.openSectionShort(bundle.getInt("section"), (GameState) bundle.getSerializable("state"));
						break;
					case 2:
						app.showRoomView(bundle.getInt("section"), (GameState) bundle.getSerializable("state"));
						break;
					case 3:
						app.openSection(bundle.getInt("section"), bundle.getInt("subsection"), (GameState) bundle.getSerializable("state"));
						break;
					case 4:
						app.changeSection(bundle.getInt("section"), bundle.getInt("subsection"), (GameState) bundle.getSerializable("state"));
						break;
					case 5:
						app.showGameView((Game) bundle.getSerializable("game"), (GameState) bundle.getSerializable("state"));
						break;
					case 6:
						app.showDialog(bundle.getInt("id"));
						break;
					case 7:
						app.removeDialog(bundle.getInt("id"));
						break;
					case 8:
						Toast toast = Toast.makeText(app, bundle.getString("text"), Toast.LENGTH_LONG);
						toast.show();
						break;
					case 9:
						app.showHelpView(bundle.getFloat("x"), bundle.getFloat("y"), bundle.getFloat("width"),
										 bundle.getFloat("height"));
						break;
					case 10:
						app.hideHelpView();
						break;
					case 11:
						app.requestLogin(bundle.getString("itemSKU"));
						break;
					case 12:
						app.showAdBanner();
						break;
					case 13:
						app.removeAdBanner();
						break;
				}
				// This callback also runs for command numbers that match no case. If the command
				// throws, the catch below skips the callback.
				ActionCallback callback = (ActionCallback) bundle.getSerializable("callback");
				if (callback != null) {
					callback.onDone();
				}
			}
		} catch (Exception exception) { }
	}
}
