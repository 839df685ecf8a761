/*
 * Pairs a MenuItem with an ActionCallback; fire() runs that callback, so the callback must not be
 * null.
 */
package me.pou8.app.purchase;

public class ActionHolder {
    public MenuItem data;
    private ActionCallback callback;

    public ActionHolder(MenuItem data, ActionCallback callback) {
        this.data = data;
        this.callback = callback;
    }

    public void fire() {
        this.callback.invoke();
    }
}
