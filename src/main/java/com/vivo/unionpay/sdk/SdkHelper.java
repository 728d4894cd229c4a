package com.vivo.unionpay.sdk;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionpay.sdk.install.ApkInstaller;
import com.vivo.unionpay.sdk.open.VivoAccountCallback;
import com.vivo.unionpay.sdk.open.VivoPayCallback;
import com.vivo.unionpay.sdk.open.VivoPayInfo;
import com.vivo.unionpay.utils.DisplayUtils;
import com.vivo.unionpay.utils.UnionLogger;

/**
 * Decides where a call goes: to the plug-in com.vivo.unionpay when it is installed and the user
 * has not turned it down, otherwise a pay to the install prompt and a login to the account login.
 * A pay held by the prompt goes on once the prompt's answer brings the plug-in, and is reported
 * as failed (2) when it does not.
 */
public class SdkHelper {

    private static final String TAG = "SdkHelper";
    private static final String UNION_PKG = "com.vivo.unionpay";

    private Context context;
    /** Cleared when the prompt ends without the plug-in, set again once it is installed. */
    private boolean useOfficial = true;
    private boolean debug = false;

    private Activity pendingActivity;
    private VivoPayInfo pendingPayInfo;
    private VivoPayCallback pendingCallback;
    private int pendingPayType;

    public SdkHelper(Context context) {
        this.context = context;
    }

    private boolean isUnionPayUsable() {
        boolean usable = useOfficial && DisplayUtils.getVersionCode(context, UNION_PKG) > 0;
        if (debug) {
            UnionLogger.info(TAG, "union pay usable = " + usable + ", useOfficial = " + useOfficial);
        }
        return usable;
    }

    /**
     * True when the pay can go to the plug-in. Otherwise the pay waits on the install prompt: the
     * full prompt when the plug-in is missing, the specified-version one when the installed one
     * was turned down.
     */
    public boolean preparePay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        if (isUnionPayUsable()) {
            return true;
        }
        pendingActivity = activity;
        pendingPayInfo = payInfo;
        pendingCallback = callback;
        pendingPayType = payType;
        ApkInstaller installer = new ApkInstaller(activity);
        if (DisplayUtils.getVersionCode(context, UNION_PKG) > 0) {
            installer.showSpecifiedVersionDialog(true);
        } else {
            installer.showInstallDialog();
        }
        return false;
    }

    /** True when the login can go to the plug-in; otherwise the account login is pulled up. */
    public boolean prepareLogin(Activity activity, String appId, VivoAccountCallback callback) {
        if (isUnionPayUsable()) {
            return true;
        }
        UnionManager.getInstance().pullUpActivity(activity);
        return false;
    }

    /**
     * The plug-in's install check for the command under commandKey: forceInstall means the
     * installed plug-in is too old, so it is not used until the version this SDK carries is.
     */
    public void onCommandResult(int commandKey, boolean forceInstall) {
        UnionLogger.info(TAG, "onCommandResult, commandKey = " + commandKey + ", forceInstall = " + forceInstall);
        Activity activity = UnionManager.getInstance().getCurrentActivity();
        if (!forceInstall || activity == null) {
            return;
        }
        useOfficial = false;
        new ApkInstaller(activity).showSpecifiedVersionDialog(true);
    }

    /** A new install of the plug-in is used again, whatever was chosen for the removed one. */
    public void onUnionPayRemoved() {
        useOfficial = true;
    }

    /** The prompt's answer: a pay it held goes on with the plug-in, or fails without it. */
    public void setFlags(boolean useOfficial, boolean debug) {
        this.useOfficial = useOfficial;
        this.debug = debug;
        VivoPayCallback callback = pendingCallback;
        Activity activity = pendingActivity;
        VivoPayInfo payInfo = pendingPayInfo;
        pendingCallback = null;
        pendingActivity = null;
        pendingPayInfo = null;
        if (callback == null) {
            return;
        }
        if (useOfficial) {
            UnionManager.getInstance().pay(activity, payInfo, callback, pendingPayType);
        } else {
            callback.onVivoPayResult(2);
        }
    }
}
