/*
 * Builds the prompt from a string chosen by forUnlock with "#" replaced by missingCoins, so 25
 * missing coins shows 25 in its place. Its button opens the coin dialog with the same parent and
 * the callback handed in, so the coin dialog stands over what this prompt stood over.
 */
package me.pou8.app.purchase;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.coins.CoinDialog;
import me.pou8.app.coins.PurchaseCallback;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.PromptDialog;
import me.pou8.app.growth.GameState;

/**
 * Too few coins to buy or unlock an item: says how many are missing and opens the coin shop,
 * whose purchase calls the callback; back goes to the item.
 */
public class CoinPromptDialog extends PromptDialog {

	private final PurchaseCallback callback;

	public CoinPromptDialog(App app, GameState state, AppView view, Dialog2 parent, int missingCoins, boolean forUnlock,
			PurchaseCallback callback) {
		super(app, state, view, parent, app.getString(forUnlock ? R.string.coins_missing_unlock
				: R.string.coins_missing_buy).replace("#", "" + missingCoins), app.getString(R.string.get_coins));
		this.callback = callback;
	}

	@Override
	protected void onButton() {
		view.showDialog(new CoinDialog(app, state, view, parent, callback));
	}
}
