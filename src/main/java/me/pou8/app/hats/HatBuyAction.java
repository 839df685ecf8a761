package me.pou8.app.hats;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.purchase.ItemShopDialog;
import me.pou8.app.growth.GameState;

public class HatBuyAction extends ItemShopDialog {
    private HatSession session;

    public HatBuyAction(App app, GameState gameState, AppView appView, Dialog2 dialog, HatItemView hatItemView, HatSession hatSession) {
        // Browses session.entries, the hats of the list page that opened this dialog.
        super(app, gameState, appView, dialog, hatSession.entries, hatItemView, false);
        this.session = hatSession;
    }

    @Override
    protected void finishPurchase(boolean owned) {
        // Makes the item the selected hat and flags the state modified and changed. Skipped while
        // showAdult is set or when the hat is already selected.
        if (!this.showAdult && this.session.manager.selectedHat != this.item) {
            this.session.manager.selectedHat = (HatItemView) this.item;
            this.state.modified = true;
            this.state.changed = true;
        }
        // When owned is false, the product is refreshed rather than left showing this hat.
        if (!owned) {
            this.session.product.refresh();
        }
        super.finishPurchase(owned);
    }

    @Override
    protected String getTitle() {
        return ((HatItemView) this.item).getHat().getName();
    }

    @Override
    public void onEquip() {
        // Shows the selected hat, which can differ from the one being browsed.
        this.session.product.select(this.session.manager.selectedHat);
        super.onEquip();
    }

    @Override
    protected void onItemChanged() {
        this.session.product.select((HatItemView) this.item);
    }

    @Override
    protected boolean needsAdult() {
        // Adult requirement holds while growth is below 1.
        return this.state.growth < 1.0f;
    }

    @Override
    protected int getPriceOffset() {
        return 300;
    }
}
