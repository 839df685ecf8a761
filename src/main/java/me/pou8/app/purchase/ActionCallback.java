/*
 * Declares a single no-argument callback that ActionHolder runs when fired.
 */
package me.pou8.app.purchase;

public interface ActionCallback {
    public void invoke();
}
