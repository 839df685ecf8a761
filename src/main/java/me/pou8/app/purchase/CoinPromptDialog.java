package me.pou8.app.purchase;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.coins.CoinDialog;
import me.pou8.app.coins.PurchaseCallback;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.TextBlock;
import me.pou8.app.engine.widget.TextButton;
import me.pou8.app.growth.GameState;

/**
 * Too few coins to buy or unlock an item: says how many are missing and opens the coin shop,
 * whose purchase calls the callback; back goes to the item.
 */
public class CoinPromptDialog extends Dialog2 {

	/** How many coins are missing, in words. */
	private final String message;
	private final TextBlock text;
	private final TextButton coinsButton;
	private final PurchaseCallback callback;

	public CoinPromptDialog(App app, GameState state, AppView view, Dialog2 parent, int missingCoins, boolean forUnlock,
			PurchaseCallback callback) {
		super(app, state, view, parent, true);
		this.callback = callback;
		message = app.getString(forUnlock ? R.string.coins_missing_unlock : R.string.coins_missing_buy)
				.replace("#", "" + missingCoins);
		text = new TextBlock(message, 400 * scale, Layout.Alignment.ALIGN_CENTER, 30, Color.WHITE, 5, Color.BLACK,
				app.typeface);
		coinsButton = new TextButton(app.getString(R.string.get_coins), 30, Color.YELLOW, app.typeface);
	}

	@Override
	public void layout() {
		super.layout();
		text.setPosition(centerX - 200 * scale, centerY - text.getHeight());
		coinsButton.setPosition(centerX - coinsButton.width / 2, centerY + padding);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		text.draw(canvas);
		coinsButton.draw(canvas);
	}

	@Override
	public boolean onTouch(float x, float y) {
		if (!coinsButton.contains(x, y)) {
			return false;
		}
		app.soundPlayer.play(Sfx.CLICK);
		view.showDialog(new CoinDialog(app, state, view, parent, callback));
		return true;
	}
}
