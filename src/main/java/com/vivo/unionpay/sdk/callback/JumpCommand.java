/*
 * Command 2 that opens a jump URI from an activity, either built from a jump type and params or
 * given ready-made; launch passes the activity, its package name, params and URI to
 * JumpUtils.jumpTo.
 */
package com.vivo.unionpay.sdk.callback;

import android.app.Activity;

import com.vivo.unionpay.sdk.JumpUtils;
import com.vivo.unionpay.utils.UrlBuilder;

import java.util.Map;

public class JumpCommand extends BaseCommand {

    private Activity activity;
    private String jumpUri;

    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super(2);
        this.activity = activity;
        if (params != null) {
            putParams(params);
        }
        // j_type must be added before the build so it is part of the URI; for jumpType 3 the map
        // gains j_type="3".
        putParam("j_type", String.valueOf(jumpType));
        jumpUri = UrlBuilder.build("unionpay://unionpay.vivo.com/openjump", getParams());
    }

    public JumpCommand(Activity activity, String jumpUri) {
        super(2);
        this.activity = activity;
        this.jumpUri = jumpUri;
    }

    public void launch() {
        JumpUtils.jumpTo(activity, activity.getPackageName(), getParams(), jumpUri, -1);
    }
}
