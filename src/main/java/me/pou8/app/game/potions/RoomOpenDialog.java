/*
 * A prompt with the potion room text and button. Its button closes the prompt, then shows mode 3
 * in place, or opens section 3 when the current view is not a RoomView.
 */
package me.pou8.app.game.potions;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.PromptDialog;
import me.pou8.app.growth.GameState;
import me.pou8.app.room.RoomView;

/**
 * Offers to open the potion room (room mode 3), where potions are held and bought.
 */
public class RoomOpenDialog extends PromptDialog {

	public RoomOpenDialog(App app, GameState state, AppView view, Dialog2 parent) {
		super(app, state, view, parent, app.getString(R.string.potion_room_text), app.getString(R.string.potion_room));
	}

	/**
	 * Open shows the potion room: in the room at once, from elsewhere by opening its section.
	 */
	@Override
	protected void onButton() {
		// The prompt is closed before switching, so it is gone from the view either way.
		view.closeDialog();
		if (view instanceof RoomView) {
			((RoomView) view).setMode(3);
		} else {
			app.openSection(3, 0, state);
		}
	}
}
