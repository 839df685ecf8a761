/*
 * Callback given to the purchase menu that rebuilds a MustacheView's status labels when invoked.
 */
package me.pou8.app.g.p.mustache;

import me.pou8.app.purchase.ActionCallback;

class RefreshListener implements ActionCallback {
    final MustacheView view;

    RefreshListener(MustacheView view) {
        this.view = view;
    }

    @Override
    public void invoke() {
        this.view.updateLabels();
    }
}
