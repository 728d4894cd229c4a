package com.evmerel.account.base;

/**
 * Result of a password check, as JSON text.
 */
public interface OnPasswordInfoVerifyListener {
	void onPasswordInfoVerifyResult(String jsonContent);
}
