/*
 * Receives a package's login progress: start, failure code, open id and token, or a version check.
 */
package com.vivo.unionpay.account.callback;

public interface LoginCallback {
	public void onLoginStarted();
	
	public void onLoginFailed(int result);
	
	public void onLoginSucceeded(String openid, String openToken);
	
	public void onLowVersionChecked(boolean isShow);
}
