package me.pou8.app.ui.dialog;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.TextBlock;
import me.pou8.app.engine.widget.TextButton;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.growth.GameState;
import me.pou8.app.util.callback.ActionCallback;

/**
 * A question with a title, a text and one button. The button goes back to the parent and then
 * runs the callback; the close icon and back only go back.
 */
public class ConfirmDialog extends Dialog2 {

	private final TextLabel titleLabel;
	private final String text;
	private TextBlock textBlock;
	private final TextButton button;
	private final Sprite closeButton;
	private final ActionCallback callback;

	public ConfirmDialog(App app, GameState state, AppView view, Dialog2 parent, String title, String text,
			String buttonText, ActionCallback callback) {
		super(app, state, view, parent, true);
		this.text = text;
		this.callback = callback;
		titleLabel = new TextLabel(title, 40, Color.WHITE, 8, Color.BLACK, app.typeface, 300 * scale);
		titleLabel.setAlign(Paint.Align.CENTER);
		button = new TextButton(buttonText, 30, 0xFF00FF00, app.typeface, 300 * scale);
		closeButton = new Sprite(Assets.load("dialog/close.png"));
	}

	@Override
	public void layout() {
		super.layout();
		titleLabel.setPosition(centerX, top + 5.5f * padding);
		textBlock = new TextBlock(text, right - left - 2 * sidePadding, Layout.Alignment.ALIGN_CENTER, 30,
				Color.WHITE, 5, Color.BLACK, app.typeface);
		textBlock.setPosition(left + sidePadding, titleLabel.y + 2 * padding);
		button.setPosition(centerX - button.width / 2, top + 0.7f * (bottom - top));
		closeButton.setPosition(right - sidePadding - closeButton.width, top + padding);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		titleLabel.draw(canvas);
		textBlock.draw(canvas);
		button.draw(canvas);
		closeButton.draw(canvas);
	}

	@Override
	public boolean onTouch(float x, float y) {
		if (button.contains(x, y)) {
			app.soundPlayer.play(Sfx.CLICK);
			view.goBack();
			if (callback != null) {
				callback.onDone();
			}
			return true;
		}
		if (closeButton.contains(x, y, false)) {
			app.soundPlayer.play(Sfx.CLICK);
			view.goBack();
			return true;
		}
		return false;
	}
}
