/*
 * Returning false leaves the dialog open with the text still in it.
 */
package me.pou8.app.engine.callback;

/**
 * Receives the text of an input dialog; returning true closes the dialog.
 */
public interface StringCallback {
	public boolean onInput(String text);
}
