package me.pou8.app.game.potions;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.TextBlock;
import me.pou8.app.engine.widget.TextButton;
import me.pou8.app.growth.GameState;
import me.pou8.app.room.RoomView;

/**
 * Offers to open the potion room (room mode 3), where potions are held and bought.
 */
public class RoomOpenDialog extends Dialog2 {

	private final TextBlock text;
	private final TextButton openButton;

	public RoomOpenDialog(App app, GameState state, AppView view, Dialog2 parent) {
		super(app, state, view, parent, true);
		text = new TextBlock(app.getString(R.string.potion_room_text), 400 * scale, Layout.Alignment.ALIGN_CENTER, 30,
				Color.WHITE, 5, Color.BLACK, app.typeface);
		openButton = new TextButton(app.getString(R.string.potion_room), 30, Color.YELLOW, app.typeface);
	}

	@Override
	public void layout() {
		super.layout();
		text.setPosition(centerX - 200 * scale, centerY - text.getHeight());
		openButton.setPosition(centerX - openButton.width / 2, centerY + padding);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		text.draw(canvas);
		openButton.draw(canvas);
	}

	/**
	 * Open shows the potion room: in the room at once, from elsewhere by opening its section.
	 */
	@Override
	public boolean onTouch(float x, float y) {
		if (!openButton.contains(x, y)) {
			return false;
		}
		app.soundPlayer.play(Sfx.CLICK);
		view.closeDialog();
		if (view instanceof RoomView) {
			((RoomView) view).setMode(3);
		} else {
			app.openSection(3, 0, state);
		}
		return true;
	}
}
