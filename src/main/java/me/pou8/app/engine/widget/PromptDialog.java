/*
 * Lays a wrapped message and a single button around the dialog's centre, drawn over what Dialog2
 * draws. A tap counts only on the button, which plays the click and then hands off to onButton.
 */
package me.pou8.app.engine.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.audio.Sfx;
import me.pou8.app.growth.GameState;

/**
 * A message over the view with one button under it; the subclass says what the button does.
 */
public abstract class PromptDialog extends Dialog2 {

	/** The message shown. */
	protected final String message;
	private final TextBlock text;
	private final TextButton button;

	public PromptDialog(App app, GameState state, AppView view, Dialog2 parent, String message, String buttonText) {
		super(app, state, view, parent, true);
		this.message = message;
		// The block is 400 units wide, and layout subtracts 200 units from centerX, so the block
		// is centred.
		text = new TextBlock(message, 400 * scale, Layout.Alignment.ALIGN_CENTER, 30, Color.WHITE, 5, Color.BLACK,
				app.typeface);
		button = new TextButton(buttonText, 30, Color.YELLOW, app.typeface);
	}

	@Override
	public void layout() {
		super.layout();
		// The text's bottom edge sits exactly on centerY, and the button starts padding below it,
		// so the gap between them never depends on how many lines the message wraps to.
		text.setPosition(centerX - 200 * scale, centerY - text.getHeight());
		button.setPosition(centerX - button.width / 2, centerY + padding);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		text.draw(canvas);
		button.draw(canvas);
	}

	@Override
	public boolean onTouch(float x, float y) {
		if (!button.contains(x, y)) {
			return false;
		}
		app.soundPlayer.play(Sfx.CLICK);
		onButton();
		return true;
	}

	/** The button was tapped. */
	protected abstract void onButton();
}
