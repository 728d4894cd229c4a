/*
 * Logs a library version line once, joining fixed library constants with the host app's package
 * name and version as read from PackageManager. init fills the client fields and then logs the
 * text built by versionInfo. logInfo and logWarn put a common prefix in front of every tag they
 * receive.
 */
package com.vivo.frameworksupportLib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class SupportLibLog {
    private static final String LIBNAME = "SupportLib";
    private static final String VERSIONNAME = "1.0.1";
    private static final int VERSIONCODE = 1001;
    private static final String BUILDTIME = "2017-12-01 14:51:27";
    private static final String COMMICID = "2e772d4";

    /**
     * Prepended to every tag, so logInfo("VivoThemeUtil", ...) logs under the tag
     * SupportLib.VivoThemeUtil.
     */
    private static String tagPrefix = LIBNAME + ".";
    private static String TAG = "CLog";

    /**
     * These defaults stay until init reads the package; if the lookup throws, the package name is
     * already set but both version fields keep their defaults.
     */
    private static String clientPkgName = "";
    private static String clientVersionName = "";
    private static int clientVersionCode = -1;

    private static boolean initialized = false;
    private static boolean flag = false;

    /**
     * Joins each key:value pair with commas in a fixed order and ends with the client version
     * code, with no trailing comma.
     */
    private static String versionInfo() {
        //拼写版本信息
        StringBuilder sb = new StringBuilder();
        sb.append("lib name").append(":").append(LIBNAME).append(",");
        sb.append("version name").append(":").append(VERSIONNAME).append(",");
        sb.append("version code:").append(VERSIONCODE).append(",");
        sb.append("build time:").append(BUILDTIME).append(",");
        sb.append("commit id:").append(COMMICID).append(",");
        sb.append("client pkg name:").append(clientPkgName).append(",");
        sb.append("client version name:").append(clientVersionName).append(",");
        sb.append("client version code:").append(clientVersionCode);
        return sb.toString();
    }

    /**
     * Reads the client package's version info and logs it; runs only once.
     */
    public static void init(Context context) {
        if (initialized) {
            return;
        }
        // Set before the lookup, so a lookup that fails is not retried on a later call.
        initialized = true;

        // With the prefix this logs under SupportLib.CLog.
        logInfo(TAG, "initVersionInfo");

        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                clientPkgName = context.getPackageName();
                PackageInfo packageInfo = packageManager.getPackageInfo(clientPkgName, 0);
                if (packageInfo != null) {
                    clientVersionCode = packageInfo.versionCode;
                    clientVersionName = packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Logged after the lookup so the line includes whatever client values were read.
        logInfo("VersionInfo", "Version Info:" + versionInfo());
    }

    public static void logInfo(String tag, String message) {
        Log.i(tagPrefix + tag, message);
    }

    public static void logWarn(String tag, String message) {
        Log.w(tagPrefix + tag, message);
    }
}
