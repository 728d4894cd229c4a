/*
 * Handles callback ID 2 by logging the received status and passing it to
 * UnionManager.notifyPayResult as an int, with 3 given to DisplayUtils.parseInt as the default.
 */
package com.vivo.unionpay.sdk.callback;

import android.content.Context;

import com.vivo.unionpay.sdk.UnionManager;
import com.vivo.unionpay.utils.DisplayUtils;
import com.vivo.unionpay.utils.UnionLogger;

public class PayCallback extends BaseCallback {

    public PayCallback() {
        super(2);
    }

    @Override
    public void execute(Context context) {
        UnionLogger.log("PayCallback", "status = " + getParam("status"));
        UnionManager.getInstance().notifyPayResult(DisplayUtils.parseInt(getParam("status"), 3));
    }
}
