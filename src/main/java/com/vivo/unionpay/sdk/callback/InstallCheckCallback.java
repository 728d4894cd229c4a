/*
 * Handles callback 10005 by reading code and forceInstall from the merged params, with 0 and false
 * passed as defaults, and forwarding both to UnionManager.sendCommandResult.
 */
package com.vivo.unionpay.sdk.callback;

import android.content.Context;

import com.vivo.unionpay.sdk.UnionManager;
import com.vivo.unionpay.utils.DisplayUtils;

public class InstallCheckCallback extends BaseCallback {

    public InstallCheckCallback() {
        super(10005);
    }

    @Override
    public void execute(Context context) {
        int code = DisplayUtils.parseInt(getParam("code"), 0);
        boolean forceInstall = DisplayUtils.parseBoolean(getParam("forceInstall"), false);
        UnionManager.getInstance().sendCommandResult(code, forceInstall);
    }
}
