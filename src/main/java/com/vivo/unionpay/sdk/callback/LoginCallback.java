/*
 * Handles callback 10001 by recording uid and token in SdkAccountManager and then reporting
 * status, token and uid through UnionManager.notifyLoginResult.
 */
package com.vivo.unionpay.sdk.callback;

import android.content.Context;

import com.vivo.unionpay.account.sdk.SdkAccountManager;
import com.vivo.unionpay.sdk.UnionManager;
import com.vivo.unionpay.utils.UnionLogger;

public class LoginCallback extends BaseCallback {

    public LoginCallback() {
        super(10001);
    }

    @Override
    public void execute(Context context) {
        int statusCode;
        try {
            statusCode = Integer.parseInt(getParam("status"));
        } catch (Exception e) {
            UnionLogger.log("LoginCallback", "parse status error, status = " + getParam("status"));
            // A missing or non-numeric status makes parseInt throw, so the result falls back to
            // 102, the code LoginDialog reports for a failed login.
            statusCode = 102;
        }
        SdkAccountManager.getInstance().onApkLogin(getParam("uid"), getParam("token"));
        UnionManager.getInstance().notifyLoginResult(statusCode, getParam("token"), getParam("uid"));
    }
}
