/*
 * Callback given to the purchase menu that rebuilds a LipstickView's status labels when invoked.
 */
package me.pou8.app.g.p.lipstick;

import me.pou8.app.purchase.ActionCallback;

class RefreshListener implements ActionCallback {
    final LipstickView view;

    RefreshListener(LipstickView view) {
        this.view = view;
    }

    @Override
    public void invoke() {
        this.view.updateLabels();
    }
}
