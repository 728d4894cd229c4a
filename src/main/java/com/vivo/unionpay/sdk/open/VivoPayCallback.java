package com.vivo.unionpay.sdk.open;

/**
 * The game's pay result: 0 paid, 1 cancelled, 2 failed, 3 error, 4 bad params, 5 timed out.
 */
public interface VivoPayCallback {
    void onVivoPayResult(int status);
}
