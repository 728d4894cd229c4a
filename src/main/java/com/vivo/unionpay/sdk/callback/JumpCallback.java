/*
 * Handles callback 10003 by wrapping the received jumpUri in a JumpCommand bound to the current
 * activity and sending it through CommandClient under the context's package name; nothing is sent
 * when no activity is current.
 */
package com.vivo.unionpay.sdk.callback;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionpay.sdk.CommandClient;
import com.vivo.unionpay.sdk.UnionManager;

public class JumpCallback extends BaseCallback {

    public JumpCallback() {
        super(10003);
    }

    @Override
    public void execute(Context context) {
        Activity currentActivity = UnionManager.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            JumpCommand jumpCommand = new JumpCommand(currentActivity, getParam("jumpUri"));
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), jumpCommand);
        }
    }
}
