package com.evmerel.account.base;

/**
 * Result of the retrieved info (user/show) request, as JSON text.
 */
public interface OnRetrievedInfoListener {
	void onRetrievedInfoResult(String jsonContent);
}
