package com.evmerel.account.base;

import android.accounts.Account;

/**
 * Hears accounts come and go on the device.
 */
public interface OnBBKAccountsUpdateListener {
	void onAccountsUpdated(Account[] accounts);
}
