/*
 * Extends PromptDialog with a title and a close icon. The base lays out and draws the text and
 * button and handles taps first. This class then places its title and close icon relative to the
 * laid-out frame, and tests the close icon only when the base did not take the tap. onButton
 * leaves before running callback, so anything the callback opens appears after this dialog is
 * gone.
 */
package me.pou8.app.ui.dialog;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.PromptDialog;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.growth.GameState;
import me.pou8.app.util.callback.ActionCallback;

/**
 * A question with a title, a text and one button. The button goes back to the parent and then
 * runs the callback; the close icon and back only go back.
 */
public class ConfirmDialog extends PromptDialog {

	private final TextLabel titleLabel;
	private final Sprite closeButton;
	private final ActionCallback callback;

	public ConfirmDialog(App app, GameState state, AppView view, Dialog2 parent, String title, String text,
			String buttonText, ActionCallback callback) {
		super(app, state, view, parent, text, buttonText);
		this.callback = callback;
		titleLabel = new TextLabel(title, 40, Color.WHITE, 8, Color.BLACK, app.typeface, 300 * scale);
		titleLabel.setAlign(Paint.Align.CENTER);
		closeButton = new Sprite(Assets.load("dialog/close.png"));
	}

	@Override
	public void layout() {
		super.layout();
		// These positions are set after super.layout so they follow the frame's top and right.
		titleLabel.setPosition(centerX, top + 5.5f * padding);
		closeButton.setPosition(right - sidePadding - closeButton.width, top + padding);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		titleLabel.draw(canvas);
		closeButton.draw(canvas);
	}

	@Override
	public boolean onTouch(float x, float y) {
		// The base goes first, so a tap on its button never reaches the close check.
		if (super.onTouch(x, y)) {
			return true;
		}
		if (closeButton.contains(x, y, false)) {
			app.soundPlayer.play(Sfx.CLICK);
			view.goBack();
			return true;
		}
		return false;
	}

	@Override
	protected void onButton() {
		// Back comes first, then the callback; a null callback just closes.
		view.goBack();
		if (callback != null) {
			callback.onDone();
		}
	}
}
