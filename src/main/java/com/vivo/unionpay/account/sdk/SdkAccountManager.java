package com.vivo.unionpay.account.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.vivo.unionpay.account.apk.ApkAccountManager;
import com.vivo.unionpay.account.callback.LoginCallback;

/**
 * The game's account front: the vivo account login of this app's package through
 * ApkAccountManager, and the user id the plug-in reports after its own login. init must run
 * first.
 */
public class SdkAccountManager {

    private static SdkAccountManager instance;
    private ApkAccountManager apkAccountManager;
    private String appId;
    private String pkgName;
    private String uid;

    private SdkAccountManager() {
    }

    public static synchronized SdkAccountManager getInstance() {
        if (instance == null) {
            instance = new SdkAccountManager();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
        this.pkgName = context.getPackageName();
        apkAccountManager = ApkAccountManager.getInstance();
        apkAccountManager.init((Application) context.getApplicationContext());
    }

    /** The user the plug-in logged in (its login answer), kept for the reports. */
    public void onApkLogin(String uid, String token) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public boolean isVivoLogin() {
        return apkAccountManager.isVivoLogin();
    }

    public void login(Activity activity, LoginCallback callback) {
        apkAccountManager.login(activity, appId, pkgName, callback);
    }

    public void toVivoAccount(Activity activity) {
        apkAccountManager.toVivoAccount(activity, pkgName);
    }

    public void updateOpenToken() {
        apkAccountManager.updateOpenToken(pkgName);
    }

    public void onLoginCancel() {
        apkAccountManager.onLoginCancel(pkgName);
    }
}
