/*
 * Declares a single callback that receives a MenuItem.
 */
package me.pou8.app.purchase;

public interface ItemListener {
    public void onItem(MenuItem item);
}
