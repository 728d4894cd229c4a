package com.evmerel.account.base;

/**
 * Account info for the keys asked for, after the token check, as JSON text.
 */
public interface OnAccountInfoResultListener {
	void onAccountInfoResult(String jsonContent);
}
