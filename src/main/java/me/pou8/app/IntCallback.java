package me.pou8.app;

/**
 * Callback that receives a single int value, as PurchaseCallback implements.
 */
public interface IntCallback {

	public void onValue(int val);
}
