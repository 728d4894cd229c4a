/*
 * Static entry points for the app; each call forwards to the shared UnionManager instance. The
 * short pay overload fills in pay type 0, and the debug overload switches logging before
 * initialising.
 */
package com.vivo.unionpay.sdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionpay.sdk.UnionManager;
import com.vivo.unionpay.utils.UnionLogger;

public class VivoUnionSDK {
    public static void initSdk(Context context, String appId) {
        UnionManager.getInstance().initSdk(context, appId);
    }

    public static void login(Activity activity, VivoAccountCallback callback) {
        UnionManager.getInstance().login(activity, callback);
    }

    public static void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        pay(activity, payInfo, callback, 0);
    }

    public static void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        UnionManager.getInstance().pay(activity, payInfo, callback, payType);
    }

    public static void initSdk(Context context, String appId, boolean debug) {
        // Set before initSdk so any logging during initialisation already follows the flag.
        UnionLogger.setDebugEnabled(debug);
        initSdk(context, appId);
    }
}
