package com.vivo.unionpay.sdk.open;

/**
 * The game's login result: 100 logged in, 101 cancelled, 102 failed.
 */
public interface VivoAccountCallback {
    void onVivoAccountLogin(int statusCode, String token, String openId);
}
