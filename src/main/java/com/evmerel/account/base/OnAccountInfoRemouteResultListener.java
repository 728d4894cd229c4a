package com.evmerel.account.base;

/**
 * Account info obtained through the account app's service, as JSON text.
 */
public interface OnAccountInfoRemouteResultListener {
	void onAccountInfoResult(String jsonContent);
}
