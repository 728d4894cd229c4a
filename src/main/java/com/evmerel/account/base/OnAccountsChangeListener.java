package com.evmerel.account.base;

/**
 * Account changes the account app's service reports, as JSON text.
 */
public interface OnAccountsChangeListener {
	void onAccountsChanged(String jsonContent);
}
