/*
 * Reports one open-token request: partner open id and token, or error code and message.
 */
package com.vivo.unionpay.account.callback;

public interface TokenCallback {
	public void onSuccess(String partnetOpenid, String openToken);
	
	public void onFailure(int errid, String errMsg);
}
