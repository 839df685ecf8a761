/*
 * Connects LockedItemDialog to a store item held in an ActionHolder. The dialog's unlock step
 * calls MenuItem.unlock on holder.data with this dialog as parent, and the completion callback
 * passed to the super constructor calls holder.fire. That anonymous callback captures the holder
 * parameter, because the field is set only after super returns.
 */
package me.pou8.app.shop.purchase;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.engine.callback.CompletionCallback;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.growth.GameState;
import me.pou8.app.purchase.ActionHolder;
import me.pou8.app.purchase.LockedItemDialog;

/**
 * The locked prompt of a store item (holder.data) below its level: Unlock pays
 * MenuItem.getUnlockPrice() coins for it, then holder.fire() lets the tile show its new state
 * before the list comes back; Wait goes back.
 */
public class PurchaseMenu extends LockedItemDialog {

	private final ActionHolder holder;

	public PurchaseMenu(App app, GameState state, AppView view, Dialog2 parent, final ActionHolder holder) {
		super(app, state, view, parent, null, new CompletionCallback() {
			@Override
			public void onComplete() {
				holder.fire();
			}
		});
		this.holder = holder;
	}

	@Override
	protected void unlock(CompletionCallback callback) {
		holder.data.unlock(app, state, view, this, callback);
	}
}
