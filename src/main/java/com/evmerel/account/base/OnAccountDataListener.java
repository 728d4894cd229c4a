package com.evmerel.account.base;

/**
 * The signed-in account as the account app's service reports it.
 */
public interface OnAccountDataListener {
	void onAccountInfo(String name, String openId, String vivoToken, boolean isAuthtoken);
}
