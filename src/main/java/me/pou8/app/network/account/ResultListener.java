/*
 * Callback interface with one method, given the signed-in Account.
 */
package me.pou8.app.network.account;

/**
 * Receives the signed-in account once it is known.
 */
public interface ResultListener {
	public void onResult(Account account);
}
