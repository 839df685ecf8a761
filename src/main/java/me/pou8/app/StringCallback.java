package me.pou8.app;

/**
 * Callback that receives one text value, as entered in the app's input dialogs.
 */
public interface StringCallback {

	public void onText(String str);
}
