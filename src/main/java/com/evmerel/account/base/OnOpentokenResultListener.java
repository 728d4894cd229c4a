package com.evmerel.account.base;

/**
 * Result of the open token request, as JSON text.
 */
public interface OnOpentokenResultListener {
	void onOpentokenResult(String result);
}
